/*
 * Draws three boxes showing the shared LoanCalc fields p, r and t, and moves a highlight between
 * them with up and down. Fire on a highlighted box opens a numeric TextBox. Its OK command parses
 * the entry into the matching field, then returns to and repaints this canvas. The left soft key
 * opens a new Report computed from the current values, and the right soft key opens a new
 * Confrimation prompt.
 */
package Project;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class Main extends Canvas {
	public LoanCalc loanMid;
	Image img;
	Image mainImg;
	Font font ;
	Font contFont;
	Font cmdFont;
	boolean isPlay = true;
	Thread tr = null;
	private String aMessage = "";
	int y = 60;
	/**
	 * Highlight position: 0 at start (nothing highlighted), 1 to 3 for the three boxes, and 4 for
	 * a spot below them with no highlight. Both paint and the fire key switch on it.
	 */
	int box = 0;
	
	private Display dis;
	public TextBox txtPrincipal;
	public TextBox txtRate;
	public TextBox txtInstallment;
	
	private Command cmdOK;
	
	public Main (LoanCalc loanMid, Display dis) {
		setFullScreenMode(true);
		
		this.loanMid = loanMid;
		this.dis = dis;
		
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		contFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		cmdFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		
		// Each box takes at most 12 numeric characters, so an entry outside the int range fails to
		// parse and leaves the stored field unchanged.
		txtPrincipal = new TextBox("本金", "", 12, TextField.NUMERIC);
		txtRate = new TextBox("费用", "", 12, TextField.NUMERIC);
		txtInstallment = new TextBox("分期付款", "", 12, TextField.NUMERIC);
		
		cmdOK = new Command("好的", Command.OK, 0);
	}
	
	public void paint(Graphics g) {
		int W = getWidth();
		int H = getHeight();
		
		//Background color
		g.setColor(0xe2f5f5);
		g.fillRect(0,0,W,H);
		g.setColor(0xffffff);
		//Header
		g.setColor(0xbfe8e7);
		g.fillRect(0, 0, W, 25);
		g.setColor(0xbfe8e7);
		g.fillRect(0, H-25, W, 25);
		
		g.setColor(0x6bcbc9);
		g.drawLine(0, 26, W, 26);
		g.drawLine(0, H-27, W, H-27);
		
		g.setFont(font);
		g.setColor(0x3C5688);
		g.drawString("贷款计算器", (W / 2), 15, Graphics.HCENTER|Graphics.BASELINE );
		
		//Labels
		g.setFont(font);
		g.drawString("本金", 5, 50, Graphics.LEFT|Graphics.BASELINE );
		g.drawString("费用", 5, 110, Graphics.LEFT|Graphics.BASELINE );
		g.drawString("月数", 5, 170, Graphics.LEFT|Graphics.BASELINE );
		
		//Text boxes
		g.setStrokeStyle(Graphics.SOLID);
		
		//Box 1 (index - 1)
		g.setColor(0x3C5688);
		g.drawRect(4, 59, W - 9, 31);
		g.setColor(0x58d1e9);
		g.fillRect(5, 60, W - 10, 30);
		
		//Box 2 (index - 2)
		g.setColor(0x3C5688);
		g.drawRect(4, 119, W - 9, 31);
		g.setColor(0x58d1e9);
		g.fillRect(5, 120, W - 10, 30);
		
		//Box 3 (index - 3)
		g.setColor(0x3C5688);
		g.drawRect(4, 179, W - 9, 31);
		g.setColor(0x58d1e9);
		g.fillRect(5, 180, W - 10, 30);
		
		// The highlight is painted over the plain fill, so it must come after the three boxes are
		// drawn. Box 0 and box 4 leave all three plain.
		switch(box) {
			case 1:
				g.setColor(0xecfab6);
				g.fillRect(5, 60, W - 10, 30);
				break;
				
			case 2:
				g.setColor(0xecfab6);
				g.fillRect(5, 120, W - 10, 30);
				break;
			
			case 3:
				g.setColor(0xecfab6);
				g.fillRect(5, 180, W - 10, 30);
				break;
			
			case 4:
				break;
		}
		
		g.setFont(font);
		g.setColor(0x000000);
		// A zero value is not drawn, so a field never set, or set to 0, shows as an empty box.
		if(loanMid.p != 0)
			g.drawString(Integer.toString(loanMid.p), 7, 79, Graphics.LEFT|Graphics.BASELINE);
			
		if(loanMid.r != 0)
			g.drawString(Integer.toString(loanMid.r), 7, 136, Graphics.LEFT|Graphics.BASELINE);
		
		if(loanMid.t != 0)
			g.drawString(Integer.toString(loanMid.t), 7, 199, Graphics.LEFT|Graphics.BASELINE);
		
		g.setFont(cmdFont);
		g.setColor(0x3C5688);
		g.drawString("计算", 0, H - 2, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("退出", W, H - 2, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	public void keyPressed(int actionKey) {
		int key = getGameAction(actionKey);
		
		// -7: right soft key, -6: left soft key
		if(actionKey == -7) {
			// A new screen is built on each press, so a Report always computes its schedule from
			// the p, r and t current at that moment.
			dis.setCurrent(new Confrimation(loanMid, dis));
		} else if (actionKey == -6) {
			dis.setCurrent(new Report(loanMid, dis));
		}
		
		switch(key) {
			case DOWN:
				// DOWN stops at 4 and UP at 1, so from the start state the first DOWN highlights
				// box 1. From box 3, DOWN gives 4, and a further DOWN stays at 4.
				box = Math.min(4, box + 1);
				break;
			case UP:
				box = Math.max(1, box - 1);
				break;
			case FIRE:
				switch(box) {
					case 1:
						// Adding a command already present does nothing, and setCommandListener
						// replaces the previous listener, so repeated fire presses do not stack
						// handlers.
						txtPrincipal.addCommand(cmdOK);
						txtPrincipal.setCommandListener(new CommandListener() {
							public void commandAction(Command c, Displayable s) {
								if(c == cmdOK) {
									try {
										// An empty or non-numeric entry throws here. The exception
										// is swallowed, so p keeps its old value while the screen
										// still switches back.
										loanMid.p = Integer.parseInt(txtPrincipal.getString());
									} catch(Exception ex) {
									}
									// Returns through loanMid.mainForm, the Main instance that
									// LoanCalc holds, and repaints it so the new value appears.
									dis.setCurrent(loanMid.mainForm);
									loanMid.mainForm.repaint();
								} 
							}
						});
						dis.setCurrent(txtPrincipal);
						repaint();
						break;
					case 2:
						txtRate.addCommand(cmdOK);
						txtRate.setCommandListener(new CommandListener() {
							public void commandAction(Command c, Displayable s) {
								if(c == cmdOK) {
									try {
										loanMid.r = Integer.parseInt(txtRate.getString());
									} catch(Exception ex) {
									}
									dis.setCurrent(loanMid.mainForm);
									loanMid.mainForm.repaint();
								} 
							}
						});
						dis.setCurrent(txtRate);
						repaint();
						break;
					case 3:
						txtInstallment.addCommand(cmdOK);
						txtInstallment.setCommandListener(new CommandListener() {
							public void commandAction(Command c, Displayable s) {
								if(c == cmdOK) {
									try {
										loanMid.t = Integer.parseInt(txtInstallment.getString());
									} catch(Exception ex) {
									}
									dis.setCurrent(loanMid.mainForm);
									loanMid.mainForm.repaint();
								} 
							}
						});
						dis.setCurrent(txtInstallment);
						repaint();
						break;
					case 4:
						break;
				}
				break;
		}
		
		repaint();
	}
}
