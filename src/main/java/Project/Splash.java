package Project;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
* Simple splashscreen.
*/
public class Splash extends GameCanvas
{
private Display display;
private Displayable next;

// Dismiss the splash screen in five seconds
private Timer timer = new Timer();
private Image img;

public Splash(Display display, Displayable next)
{
// Create a GameCanvas with key events suppressed
super(true);

this.display = display;
this.next = next;

// Display the splash screen
display.setCurrent(this);
setFullScreenMode(true);

try {
    img = Image.createImage("/splash1.png");    
} catch (IOException ex) {
	    
}
}

public void keyPressed(int actionKey)
{
dismiss();
}

public void paint(Graphics g) {
	int W = getWidth();
	int H = getHeight();

	g.setColor(0xffffff);
	g.fillRect(0, 0, W, H);
	
	g.setColor(0xb7fb79);
	g.drawImage(img, W / 2, H / 2, Graphics.HCENTER|Graphics.VCENTER);
	}

public void pointerPressed(int x, int y)
{
dismiss();
}

/**
 * The timer starts only when the canvas is shown, so the five seconds count from display.
 */
public void showNotify()
{
// Dismiss the splash screen in 5 seconds
timer.schedule(new CountDown(this), 5000);
}

/**
 * Runs from a key, a tap or the timer thread. Cancelling stops the pending CountDown.
 */
private void dismiss()
{
// Cancel the timer, if it's still running
timer.cancel();

// Display the next screen
display.setCurrent(next);
}

/**
 * Static, with an explicit owner, so it carries no implicit outer reference.
 */
private static class CountDown extends TimerTask
{
private final Splash owner;

private CountDown(final Splash owner)
{
this.owner = owner;
}

public void run()
{
owner.dismiss();
}
}
}
