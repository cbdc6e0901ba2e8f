/*
 * Draws a full-screen exit prompt and handles its two soft keys. The prompt has header and footer
 * bars, a rounded message panel and a label at each bottom corner. Main creates a new instance
 * each time its right soft key is pressed. The shared LoanCalc is used only to end the application
 * or to get back its mainForm canvas.
 */
package Project;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Confrimation extends Canvas {
	public LoanCalc loanMid;
	Font font;
	Font contFont;
	Font cmdFont;
	private Display dis;
	
	public Confrimation (LoanCalc loanMid, Display dis) {
		setFullScreenMode(true);
		
		this.loanMid = loanMid;
		this.dis = dis;
		
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		contFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		cmdFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
	
	public void paint(Graphics g) {
		int W = getWidth();
		int H = getHeight();

		g.setColor(0xffffff);
		g.fillRect(0,0,W,H);
		g.setColor(0xbfe8e7);
		g.fillRect(0, 0, W, 25);
		g.setColor(0xbfe8e7);
		g.fillRect(0, H-25, W, 25);
		
		g.setColor(0x6bcbc9);
		g.drawLine(0, 26, W, 26);
		g.drawLine(0, H-27, W, H-27);
		
		g.setFont(font);
		g.setColor(0x3C5688);
		g.drawString("Loan Calculator", (W / 2), 15, Graphics.HCENTER|Graphics.BASELINE );
		
		g.setColor(0x6bcbc9);
		// The outline sits one pixel outside the filled panel on every side, so it shows as a
		// border around the fill drawn next.
		g.drawRoundRect(4, (H / 3) - 1, W - 9, 51, 20, 30);
		g.setColor(0xfffee1);
		g.fillRoundRect(5, H / 3, W - 10, 50, 20, 30);
		
		g.setFont(font);
		g.setColor(0x3C5688);
		g.drawString("你确定退出?", W / 2, (H / 2) - 20, Graphics.HCENTER|Graphics.BASELINE);
		
		g.setFont(cmdFont);
		g.drawString("是", 0, H - 2, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("否", W, H - 2, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	public void keyPressed(int actionKey) {
		// -6: left soft key, -7: right soft key
		if(actionKey == -6) {
			// destroyApp is called first because notifyDestroyed does not run the MIDlet's own
			// cleanup.
			loanMid.destroyApp(false);
			loanMid.notifyDestroyed();
		} else if(actionKey == -7) {
			dis.setCurrent(loanMid.mainForm);
		}
	}
}
