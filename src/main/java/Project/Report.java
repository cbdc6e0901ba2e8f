/*
 * Builds and shows a month-by-month repayment table for the shared LoanCalc values. The
 * constructor calls WritePaymentSchedule once, passing r as the annual rate, t as the number of
 * months and p as the loan. That method gets the level payment from
 * GetroundedSimpleInterestPayment and fills four string arrays with one entry per month. paint
 * draws only the rows whose index lies in the window start..end, and keyPressed slides that window
 * one row at a time or returns to the main form on the right soft key.
 */
package Project;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Report extends Canvas implements Runnable{
	public LoanCalc loanMid;
	Font font;
	Font contFont;
	Font cmdFont;
	Font smallFont;
	Thread th = null;
	private Display dis;
	int index, x=5;
	// Arrays for payment information
    private int[] principal;
    private int[] interest;
    private int[] payment;
    private int[] balance;
	private int[] colourR = {255,222};
	private int[] colourG = {255,243}; 
	private int[] colourB = {255,243};
	
	int cur =27;
	String p, t, r;
	double decI;
	int height, width;
	double decPmt;
	int decTotP, decTotI, decTotPmt;
	String strP[], strI[], strBal[], strPmtAmount[];
	String[] column = {"编号", "本月", "主要.", "次要..", "平衡"};
	
	/**
	 * start and end bound the visible rows inclusively. Every change moves both together, so the
	 * window always spans maxRow rows.
	 */
	int start = 0;
	int maxRow = 12;
	int end = maxRow - 1;
	int sStart = 0;
	int sEnd = maxRow - 1;
	
	public Report (LoanCalc loanMid, Display dis) {
		setFullScreenMode(true);
		this.loanMid = loanMid;
		this.dis = dis;
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		contFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		cmdFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Build the schedule before starting the thread
        WritePaymentSchedule(loanMid.r, loanMid.t, loanMid.p);
        th = new Thread(this);
        th.start( ); 
	}
	
	public void run() {
		
	}
	
	public void paint(Graphics g) {
		width = getWidth();
		height = getHeight();

		g.setColor(0xffffff);
		g.fillRect(0,0,width,height);
		g.setColor(0xbfe8e7);
		g.fillRect(0, 0, width, 25);
		g.setColor(0xbfe8e7);
		g.fillRect(0, height-25, width, 25);
		
		g.setColor(0x6bcbc9);
		g.drawLine(0, 26, width, 26);
		g.drawLine(0, height-27, width, height-27);
		
		g.setFont(cmdFont);
		g.setColor(0x3C5688);
		
		// Column titles
		g.drawString(column[0], x, 15, Graphics.LEFT|Graphics.BASELINE);
		// Column offsets come from header widths measured in font rather than in the font used for
		// drawing. Each row repeats the same increments so its cells line up under the titles.
		x += font.stringWidth("N") + 10;
		
		g.drawString(column[1], x, 15, Graphics.LEFT|Graphics.BASELINE);
		x += font.stringWidth(column[1])+ 14;
		
		g.drawString(column[2], x, 15, Graphics.LEFT|Graphics.BASELINE);
		x += font.stringWidth(column[2])+ 10;
		
		g.drawString(column[3], x, 15, Graphics.LEFT|Graphics.BASELINE);
		
		g.drawString(column[4], width - 5, 15, Graphics.RIGHT|Graphics.BASELINE);
		// x is a field, so it is reset to 5 here and after each row. Otherwise the next row or
		// next paint would start from the last column.
		x = 5;
		
		//Contents
		int cursor = 40;
		int bgCurs = 27;
			
		for(index = 0; index < loanMid.t; index++) {
			// Rows outside the window are skipped without moving the cursors, so the first visible
			// row always sits at baseline 40. Rows are 20 pixels apart while each background is 22
			// high, so backgrounds overlap by two pixels.
			if(index >= start && index <= end) {
				g.setColor(colourR[index % 2], colourG[index % 2], colourB[index % 2]);
			g.fillRect(0, bgCurs, width, 22);
			
			g.setColor(0x3C5688);
			g.setFont(smallFont);	
			g.drawString(""+(index+1), x , cursor, Graphics.LEFT|Graphics.BASELINE);
			x += font.stringWidth("N") + 10;
			
			g.drawString(strPmtAmount[index], x , cursor, Graphics.LEFT|Graphics.BASELINE);
			x += font.stringWidth(column[1])+ 14;
			
			g.drawString(strP[index], x , cursor, Graphics.LEFT|Graphics.BASELINE);
			x += font.stringWidth(column[2]) + 10;
			
			g.drawString(strI[index], x	 , cursor, Graphics.LEFT|Graphics.BASELINE);
			g.drawString(strBal[index], width - 5, cursor, Graphics.RIGHT|Graphics.BASELINE);
			
			bgCurs = bgCurs + 20;
			cursor = cursor + 20;
			x =5;
			}
		}
		
		// Back button
		g.setFont(cmdFont);
		g.drawString("返回", width, height - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
	
	// Schedule
    int GetroundedSimpleInterestPayment(double decMonthIntRate,
            double decTermInMos, double dobLoanAmt) {
        double payment;
        double i;
        // With no interest the principal is split evenly over the term.
        if (decMonthIntRate == 0) {
            // This case bypasses the formula, whose denominator would be zero. For example, 1200
            // over 12 months gives 100.5, which is truncated to 100.
            return (int) (dobLoanAmt / decTermInMos + 0.5);
        }
        payment = 1 + decMonthIntRate;
        for (i = 1; i < decTermInMos; i++) {
            payment = payment * (1 + decMonthIntRate);
        }
        // payment now holds f = (1 + rate) to the power of the term, and the result is rate × loan
        // × f / (f − 1). For 1200 at 0.01 per month over 12 months, f ≈ 1.1268, giving about
        // 106.62, which is returned as 107.
        payment = (decMonthIntRate * dobLoanAmt * payment)
                / (payment - 1.0);
        // Add 0.5 to round the result to the nearest integer.
        return (int) (payment + 0.5);
    }

    void WritePaymentSchedule(double decRate, double decTerm, double dobLoan) {
    	  	
    	// The arrays hold the whole term; a term of zero or less gives no rows.
    	int months = Math.max(0, (int) decTerm);
    	strP = new String [months];
    	strI = new String [months];
    	strBal = new String [months];
    	strPmtAmount = new String [months];
        // Turns an annual percentage into a monthly fraction, so r = 12 becomes 0.01.
        double decMonthRate = decRate / 1200.0;
        double decNewBal = dobLoan;
        double i;

        /**
         * Calculate payment amount (see GetroundedSimpleInterestPayment).
         * The last payment is adjusted to clear the remaining balance.
         */
        decPmt = GetroundedSimpleInterestPayment(decMonthRate, decTerm, dobLoan);

        /**
         * Loop over each month of the loan term.
         */
        for (i = 0; i < decTerm; i++) {
            /**
             * int() is used to cut off the decimal portion so that
             * the values are whole units only.
             */
            decI = (int) (decNewBal * decMonthRate + 0.5);
            // The last payment is the remaining balance plus that month's interest, so the balance
            // ends at exactly zero and absorbs the rounding of the level payment.
            if (i == decTerm - 1) { //last payment
                decPmt = decNewBal + decI;                
                
                strPmtAmount[(int) i] = Integer.toString((int)decPmt);
            } else {
            	strPmtAmount[(int) i] = Integer.toString((int)decPmt);
            	
            }
            // Only the principal part of the payment reduces the balance. For 1200 at 0.01 with
            // 107, month one has interest 12, principal 95 and a balance of 1105.
            decNewBal = decNewBal - (decPmt - decI);
            strI[(int) i] = Integer.toString((int)decI);
            strP[(int) i] = Integer.toString((int)(decPmt - decI));
            strBal[(int) i] = Integer.toString((int)decNewBal);
        }
    }
	
	public void keyPressed(int actionKey) {
		int key = getGameAction(actionKey);
		// -7: right soft key
		if(actionKey == -7) {
			dis.setCurrent(loanMid.mainForm);
		}
		switch(key) {
			case LEFT:
				// The test reduces to start > 0, so the window moves up one row, and at the top it
				// resets to the first maxRow rows. LEFT acts exactly like UP.
				if((loanMid.t - (start + 1)) < loanMid.t - 1) {
					start = start - 1;
					end = end - 1;
				} else {
					start = 0;
					end = maxRow - 1;
				}
				
				cur = Math.max(27, cur - 20);
				break;
			case UP:
				if((loanMid.t - (start + 1)) < loanMid.t - 1) {
					start = start - 1;
					end = end - 1;
				} else {
					start = 0;
					end = maxRow - 1;
				}
				
				cur = Math.max(27, cur - 20);
				break;
			case RIGHT:
				// The test reduces to start < t − maxRow, so the window moves down while rows
				// remain below it and then jumps back to the first window. For example, with t =
				// 15 start goes 0, 1, 2, 3, then 0. RIGHT acts exactly like DOWN.
				if((loanMid.t - start -1) > maxRow - 1) {
					start += 1;
					end += 1;
				} else {
					start = 0;
					end = maxRow - 1;
				}
				
				cur = Math.min(240, cur + 20);
				break;
			case DOWN:
				if((loanMid.t - start - 1) > maxRow - 1) {
					start += 1;
					end += 1;
				} else {
					start = 0;
					end = maxRow - 1;
				}
				
				cur = Math.min(240, cur + 20);
				break;
		}
		repaint();
	}
}
