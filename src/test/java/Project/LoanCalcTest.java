/*
 * JUnit tests that launch LoanCalc in MicroEmulator's Headless mode before each test and then
 * drive it only through keys and commands, reading the results back from the MIDlet's fields and
 * the shown screen. Each test starts on the splash screen. It moves to the main form, then steps
 * between the form, its TextBoxes, the report and the confirmation screen. Every press or command
 * is followed by settle, so the next assertion sees the screen that the event thread left.
 */
package Project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * Drives LoanCalc in MicroEmulator's Headless mode: keys go to the shown screen and commands are fired
 * as the phone's soft keys do.
 */
public class LoanCalcTest {
	/**
	 * These three are refilled by start for each new MIDlet, so they always point at the instance
	 * just launched.
	 */
	private LoanCalc loanMid;
	private Display dis;
	private DisplayAccess keys;

	@Before
	public void start() {
		Headless.main(new String[] {"--appclassloader", "system", "Project.LoanCalc"});
		loanMid = (LoanCalc) MIDletBridge.getCurrentMIDlet();
		dis = Display.getDisplay(loanMid);
		keys = MIDletBridge.getMIDletAccess(loanMid).getDisplayAccess();
		waitFor(() -> dis.getCurrent() instanceof Splash);
	}

	private void waitFor(BooleanSupplier done) {
		// Polls every 20 ms for up to 8000 ms and fails the test with "timed out" at the deadline;
		// an interrupted sleep just polls again.
		long end = System.currentTimeMillis() + 8000;
		while(!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch(InterruptedException ex) {
			}
		}
	}

	/**
	 * Waits until the event thread has handled what is queued, and then the screen change that it queued.
	 */
	private void settle() {
		CountDownLatch handled = new CountDownLatch(1);
		dis.callSerially(() -> dis.callSerially(handled::countDown));
		waitFor(() -> handled.getCount() == 0);
	}

	private void press(int keyCode) {
		keys.keyPressed(keyCode);
		settle();
	}

	private void pressGame(int gameAction) {
		// The shown screen must be a Canvas; its own mapping turns the game action into the
		// device's key code.
		press(((Canvas) dis.getCurrent()).getKeyCode(gameAction));
	}

	private void toForm() {
		press(-6);
		assertSame(loanMid.mainForm, dis.getCurrent());
	}

	/**
	 * Types a number into the shown TextBox and fires its 好的 from the soft button that holds it.
	 */
	private void enter(TextBox box, String number) {
		box.setString(number);
		// Every soft button whose command is labelled 好的 is fired, and empty buttons are skipped;
		// if none holds it, nothing fires and settle only drains the queue.
		for(Object button : DeviceFactory.getDevice().getSoftButtons()) {
			Command c = ((SoftButton) button).getCommand();
			if(c != null && c.getLabel().equals("好的")) {
				keys.commandAction(c, box);
			}
		}
		settle();
	}

	private Report calculate(int p, int r, int t) {
		// Sets the inputs directly, without the TextBoxes; the form must be shown, or the -6 press
		// does not give a Report.
		loanMid.p = p;
		loanMid.r = r;
		loanMid.t = t;
		press(-6);
		return (Report) dis.getCurrent();
	}

	@Test
	public void splashGivesWayToTheFormOnAKeyOrAfterFiveSeconds() {
		toForm();

		// A second launch gives a fresh splash, which is left alone to time its own change, well
		// inside waitFor's 8000 ms.
		start();
		long shown = System.currentTimeMillis();
		waitFor(() -> dis.getCurrent() == loanMid.mainForm);
		assertTrue(System.currentTimeMillis() - shown > 4000);
	}

	@Test
	public void fieldsStoreTheirNumbersAndTheHighlightStopsAtTheEnds() {
		toForm();
		Main form = loanMid.mainForm;
		TextBox[] boxes = {form.txtPrincipal, form.txtRate, form.txtInstallment};
		for(int i = 0; i < boxes.length; i++) {
			// DOWN moves the highlight onto the next field and FIRE opens that field's TextBox.
			pressGame(Canvas.DOWN);
			pressGame(Canvas.FIRE);
			assertSame(boxes[i], dis.getCurrent());
			enter(boxes[i], "" + (i + 7));
			assertSame(form, dis.getCurrent());
		}
		assertEquals(7, loanMid.p);
		assertEquals(8, loanMid.r);
		assertEquals(9, loanMid.t);

		// An empty entry keeps the earlier value.
		pressGame(Canvas.FIRE);
		enter(form.txtInstallment, "");
		assertEquals(9, loanMid.t);

		pressGame(Canvas.DOWN);
		pressGame(Canvas.DOWN);
		assertEquals(4, form.box);
		// From 4, three UPs reach 1, and the fourth shows that 1 is the lowest box.
		for(int i = 0; i < 4; i++) {
			pressGame(Canvas.UP);
		}
		assertEquals(1, form.box);
	}

	@Test
	public void calculateShowsTheScheduleWorkedOutByHand() {
		toForm();
		Report report = calculate(12000, 12, 12);
		// The monthly rate is 12/100/12 = 1%, so interest is 120, the principal paid is 1066 - 120
		// = 946, and the balance is 12000 - 946 = 11054.
		assertEquals("1066", report.strPmtAmount[0]);
		assertEquals("120", report.strI[0]);
		assertEquals("946", report.strP[0]);
		assertEquals("11054", report.strBal[0]);
		assertEquals("0", report.strBal[11]);

		// A rate of zero splits the principal evenly.
		press(-7);
		report = calculate(1200, 0, 12);
		// 1200 / 12 = 100 a month, leaving 1100 after the first payment.
		assertEquals("100", report.strPmtAmount[0]);
		assertEquals("1100", report.strBal[0]);
		assertEquals("100", report.strPmtAmount[11]);
	}

	@Test
	public void termsAboveHundredMonthsGiveEveryRowAndNoTermGivesNone() {
		toForm();
		Report report = calculate(250000, 6, 120);
		assertEquals(120, report.strBal.length);
		assertEquals("0", report.strBal[119]);

		press(-7);
		assertEquals(0, calculate(250000, 6, -1).strBal.length);
	}

	@Test
	public void reportScrollsOneRowWrapsAtTheEndAndReturnsToTheForm() {
		toForm();
		Report report = calculate(12000, 12, 13);
		// With 13 rows, start only takes 0 and 1: UP at 0 stays, and DOWN past 1 wraps to 0.
		pressGame(Canvas.DOWN);
		assertEquals(1, report.start);
		pressGame(Canvas.UP);
		assertEquals(0, report.start);
		pressGame(Canvas.UP);
		assertEquals(0, report.start);
		pressGame(Canvas.DOWN);
		pressGame(Canvas.DOWN);
		assertEquals(0, report.start);

		press(-7);
		assertSame(loanMid.mainForm, dis.getCurrent());
		assertEquals(12000, loanMid.p);
		assertEquals(12, loanMid.r);
		assertEquals(13, loanMid.t);
	}

	@Test
	public void exitAsksAndEndsOnlyOnYes() {
		toForm();
		loanMid.p = 5;
		press(-7);
		assertTrue(dis.getCurrent() instanceof Confrimation);
		press(-7);
		assertSame(loanMid.mainForm, dis.getCurrent());
		assertEquals(5, loanMid.p);

		press(-7);
		// Sent without settle; the test waits instead for the current MIDlet to no longer be
		// loanMid.
		keys.keyPressed(-6);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != loanMid);
	}
}
