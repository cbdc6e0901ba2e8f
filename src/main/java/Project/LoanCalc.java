/*
 * Application entry point. It owns the Display, the single Main input canvas and the integers p, t
 * and r that Main writes and Report reads. It first shows a splash screen that later hands over to
 * mainForm.
 */
package Project;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class LoanCalc extends MIDlet implements CommandListener {

	private Display display = Display.getDisplay(this);
	private TextBox tbMain;
	private Command cmExit;
	private Splash sc;
	/**
	 * Must stay below the display initializer: field initializers run in order, and Main stores
	 * the Display it receives.
	 */
	public Main mainForm = new Main(this, display);
	
	public int p;
	public int t;
	public int r;
	
	public LoanCalc() {
		sc = new Splash(display, mainForm);
		display.setCurrent(sc);
	}

	public void startApp() {

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command c, Displayable s) {
		if (c == cmExit) {
			destroyApp(false);
			notifyDestroyed();
		}
	}
}
