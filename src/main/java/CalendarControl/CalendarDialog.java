/*
 * A date-and-time picker dialog that edits the Date held by a JFormattedTextField. setField loads
 * the field's Date, or the current time, into the month box and the year, hour and minute
 * spinners, then makeMonth lays out a Sunday-first grid of day buttons. Each control change runs
 * updateDate, which rebuilds thisDate from the controls and shows it in the text box through
 * dateFormatter; year and month changes also rebuild the grid. A day click or OK writes thisDate
 * back into the field and disposes the dialog, while Cancel or closing the window disposes without
 * writing. While thisDate is null, updateDate and makeMonth return at once, and setField relies on
 * this while it loads the controls.
 */
package CalendarControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;

public class CalendarDialog extends JDialog {

	/**
	 * Date being edited, shared by every handler; it stays null until setField supplies one.
	 */
	private Date thisDate;
	// date format
	SimpleDateFormat dateFormatter;
	String formatString;
	/**
	 * Target that only OK and the day buttons write to.
	 */
	JFormattedTextField field = null;
	/**
	 * One button per day of the shown month at index day minus one, replaced by each makeMonth;
	 * setField uses it to focus the loaded day.
	 */
	JButton dayButtons[] = null;

	/**
	 * Controls and their listeners exist before the month items go in; adding the first item
	 * selects it and fires monthCBItemStateChanged, whose makeMonth call changes nothing because
	 * thisDate is still null.
	 */
	public CalendarDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		// initialize the date format
		dateFormatter = new SimpleDateFormat("MMMM dd, yyyy HH:mm");

		// set up the initial month combo box items
		monthCB.removeAllItems();
		// Item positions 0 to 11 match Calendar.MONTH values, so updateDate uses the selected
		// index as the month directly.
		monthCB.addItem(new String("January"));
		monthCB.addItem(new String("February"));
		monthCB.addItem(new String("March"));
		monthCB.addItem(new String("April"));
		monthCB.addItem(new String("May"));
		monthCB.addItem(new String("June"));
		monthCB.addItem(new String("July"));
		monthCB.addItem(new String("August"));
		monthCB.addItem(new String("September"));
		monthCB.addItem(new String("October"));
		monthCB.addItem(new String("November"));
		monthCB.addItem(new String("December"));

		// make the year be 4 digits
		yearSpin.setEditor(new JSpinner.NumberEditor(yearSpin, "0000  "));
		hourSpin.setEditor(new JSpinner.NumberEditor(hourSpin, "00"));
		minuteSpin.setEditor(new JSpinner.NumberEditor(minuteSpin, "00"));
	}

	/*
	 * ************************************************************** UPDATE
	 * DATE FROM MONTH BOX AND SPINNERS
	 ***************************************************************
	 */
	public void updateDate() {

		if (thisDate == null)
			return;
		try {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(thisDate);

			// The day of month is kept from thisDate, but no further than the last day of the
			// chosen month and year. Month, year and time come from the controls.
			int dayNumber = cal.get(Calendar.DAY_OF_MONTH);
			// Moving to day 1 before changing month and year keeps the lenient calendar from
			// spilling over: day 31 with February chosen would otherwise land in early March.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			int month = monthCB.getSelectedIndex();
			cal.set(Calendar.MONTH, month);

			// The spinners use the default number model, so their values are Integers; any failure
			// here is caught below and thisDate keeps its previous value.
			int yearNumber = (Integer) yearSpin.getValue();
			cal.set(Calendar.YEAR, yearNumber);
			// The year is set before the maximum is read, so leap years count: day 29 of February
			// 2024 becomes 28 when the year spinner moves to 2023.
			cal.set(Calendar.DAY_OF_MONTH, Math.min(dayNumber, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));

			int hourNumber = (Integer) hourSpin.getValue();
			cal.set(Calendar.HOUR_OF_DAY, hourNumber);

			int minuteNumber = (Integer) minuteSpin.getValue();
			cal.set(Calendar.MINUTE, minuteNumber);

			// Seconds and milliseconds carry over from the previous thisDate.
			thisDate = cal.getTime();
			dateText.setText(dateFormatter.format(thisDate));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * ************************************************************** PUBLIC FUNCTION
	 * THAT ALLOWS THE CALLER TO SPECIFY A FORMAT
	 * ***************************************************************
	 */
	public void setFormat(String formatText) {
		formatString = formatText;
		// An invalid pattern throws IllegalArgumentException here, before the text box is touched.
		dateFormatter.applyPattern(formatString);
		// Re-renders the text in the new pattern only once a date is loaded; before setField the
		// pattern waits for the next update.
		updateDate();
	}

	/*
	 * ************************************************************** THE CALLBACK
	 * FOR DAY BUTTON
	 * ***************************************************************
	 */
	private void dayBtnActionPerformed(ActionEvent evt) {

		JButton btn = (JButton) evt.getSource();
		// Labels under 10 carry padding spaces, so they are trimmed first: " 7 " parses as 7.
		int day = new Integer(btn.getText().trim()).intValue();

		// now set the date
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(thisDate);
		// The day always exists in the shown month, because the buttons were built from that
		// month's length.
		cal.set(Calendar.DATE, day);

		thisDate = cal.getTime();
		dateText.setText(dateFormatter.format(thisDate));

		try {
			// Re-reading the controls keeps the chosen day and picks up any hour or minute edits.
			updateDate();
			field.setValue(thisDate);
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ************************************************************** UPDATE THE MONTH
	 * DATA
	 */
	// ***************************************************************
	public void makeMonth() {

		if (thisDate == null)
			return;
		// Headers and old buttons are removed because the whole grid is rebuilt each time.
		daysPanel.removeAll();
		// get the data based on month, year from spinner
		updateDate();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(thisDate);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay below is the header
		// column: a month starting on Wednesday puts day 1 in column 3.
		cal.set(Calendar.DATE, 1);

		// starting day
		int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// last day in this month
		int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// now create the buttons
		int day = 1;
		// Buttons go in row week plus one, because row 0 holds the day names.
		int week = 0;
		GridBagConstraints gridBagConstraints;

		JLabel sundayName = new JLabel("Sun");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		daysPanel.add(sundayName, gridBagConstraints);
		JLabel mondayName = new JLabel("Mon");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		daysPanel.add(mondayName, gridBagConstraints);

		JLabel tuesdayName = new JLabel("Tue");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		daysPanel.add(tuesdayName, gridBagConstraints);

		JLabel wednesdayName = new JLabel("Wed");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		daysPanel.add(wednesdayName, gridBagConstraints);

		JLabel thursdayName = new JLabel("Thu");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		daysPanel.add(thursdayName, gridBagConstraints);

		JLabel fridayName = new JLabel("Fri");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		daysPanel.add(fridayName, gridBagConstraints);

		JLabel saturdayName = new JLabel("Sat");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		daysPanel.add(saturdayName, gridBagConstraints);

		// Sized exactly to the month, so dayButtons[d - 1] is the button for day d.
		dayButtons = new JButton[last];
		while (day <= last) {

			// make a day button
			String name = new Integer(day).toString();
			if (day < 10)
				name = " " + name + " ";
			JButton thisDay = new JButton(name);

			// add to the layout
			gridBagConstraints = new GridBagConstraints();
			// weekDay wraps from 6 to 0 below, starting a new row; a 31-day month that starts on
			// Saturday fills six week rows.
			gridBagConstraints.gridx = weekDay;
			gridBagConstraints.gridy = week + 1;

			thisDay.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					dayBtnActionPerformed(evt);
				}
			});
			daysPanel.add(thisDay, gridBagConstraints);
			dayButtons[day - 1] = thisDay;
			thisDay.setMaximumSize(new Dimension(30, 30));

			// get ready for next day
			day++;
			weekDay++;
			if (weekDay > 6) {
				week++;
				weekDay = 0;
			}
		}

		// The panel may already be showing, so layout and painting are redone after its children
		// change.
		daysPanel.revalidate();
		daysPanel.repaint();
	}

	/*
	 * ************************************************************** A TEXT FIELD VALUE
	 * WAS CLICKED, SO FILL OUT THE DATA FOR THIS DATE
	 * ***************************************************************
	 */
	public void setField(JFormattedTextField field) {
		this.field = field;
		// A field value that is not a Date throws ClassCastException here.
		thisDate = (Date) field.getValue();

		// boy we need a date for this, so cal keeps right now unless the field has one
		GregorianCalendar cal = new GregorianCalendar();
		if (thisDate != null)
			cal.setTime(thisDate);
		// Cleared while the controls are loaded, so their listeners leave the date alone.
		thisDate = null;

		// fill out important data elements
		int yearNumber = cal.get(Calendar.YEAR);
		yearSpin.setValue(new Integer(yearNumber));
		int hourNumber = cal.get(Calendar.HOUR_OF_DAY);
		hourSpin.setValue(new Integer(hourNumber));
		int minuteNumber = cal.get(Calendar.MINUTE);
		minuteSpin.setValue(new Integer(minuteNumber));
		int monthNumber = cal.get(Calendar.MONTH);
		// Selecting the month, and setting the year, fire listeners that call makeMonth, which
		// returns early while thisDate is null. The explicit call below builds the grid once the
		// date is back.
		monthCB.setSelectedIndex(monthNumber);
		// set up the default grid for this month
		thisDate = cal.getTime();
		makeMonth();

		int dayNumber = cal.get(Calendar.DAY_OF_MONTH);
		// The grid was just built for cal's month, so this index is in range and the loaded day
		// gets the focus.
		dayButtons[dayNumber - 1].requestFocus();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Panel rows: 0 the hour and minute captions, 1 month, year, hour, colon and minute, 2 the
		// day grid, 4 the date text, 5 Cancel at left and OK at right.
		CalendarPanel = new javax.swing.JPanel();
		monthCB = new javax.swing.JComboBox<>();
		okBtn = new javax.swing.JButton();
		cancelBtn = new javax.swing.JButton();
		yearSpin = new javax.swing.JSpinner();
		daysPanel = new javax.swing.JPanel();
		minuteSpin = new javax.swing.JSpinner();
		jLabel1 = new javax.swing.JLabel();
		hourSpin = new javax.swing.JSpinner();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		dateText = new javax.swing.JTextField();

		// Closing the window disposes the dialog without writing to the field, the same as Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Date Time Picker");
		setAlwaysOnTop(true);

		CalendarPanel.setBackground(new java.awt.Color(204, 204, 255));
		CalendarPanel.setPreferredSize(new java.awt.Dimension(420, 300));
		CalendarPanel.setLayout(new java.awt.GridBagLayout());

		// Font style 1 is bold; dateText below uses 2, italic.
		monthCB.setFont(new java.awt.Font("Arial", 1, 14));
		monthCB.setPreferredSize(new java.awt.Dimension(122, 25));
		monthCB.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				monthCBItemStateChanged(evt);
			}
		});
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 10, 0, 5);
		CalendarPanel.add(monthCB, gridBagConstraints);

		okBtn.setText("OK");
		okBtn.setPreferredSize(new java.awt.Dimension(80, 26));
		okBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okBtnActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.insets = new Insets(3, 0, 3, 0);
		CalendarPanel.add(okBtn, gridBagConstraints);

		cancelBtn.setText("Cancel");
		cancelBtn.setPreferredSize(new java.awt.Dimension(80, 26));
		cancelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelBtnActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(3, 0, 3, 0);
		CalendarPanel.add(cancelBtn, gridBagConstraints);

		yearSpin.setPreferredSize(new java.awt.Dimension(60, 25));
		yearSpin.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				yearSpinStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		CalendarPanel.add(yearSpin, gridBagConstraints);

		daysPanel.setBackground(new java.awt.Color(204, 255, 204));
		daysPanel.setPreferredSize(new java.awt.Dimension(350, 200));
		daysPanel.setLayout(new java.awt.GridBagLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		// Spans nine columns so the day grid sits under the whole control row.
		gridBagConstraints.gridwidth = 9;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		CalendarPanel.add(daysPanel, gridBagConstraints);

		minuteSpin.setPreferredSize(new java.awt.Dimension(50, 25));
		minuteSpin
				.addChangeListener(new javax.swing.event.ChangeListener() {
					public void stateChanged(javax.swing.event.ChangeEvent evt) {
						minuteSpinStateChanged(evt);
					}
				});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		CalendarPanel.add(minuteSpin, gridBagConstraints);

		jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12));
		jLabel1.setText(":");
		jLabel1.setPreferredSize(new java.awt.Dimension(5, 25));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		CalendarPanel.add(jLabel1, gridBagConstraints);

		hourSpin.setPreferredSize(new java.awt.Dimension(50, 25));
		hourSpin.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				hourSpinStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		CalendarPanel.add(hourSpin, gridBagConstraints);

		jLabel2.setText("hour");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		CalendarPanel.add(jLabel2, gridBagConstraints);

		jLabel3.setText("minute");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		CalendarPanel.add(jLabel3, gridBagConstraints);

		dateText.setFont(new java.awt.Font("Tahoma", 2, 14));
		dateText.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 10;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		CalendarPanel.add(dateText, gridBagConstraints);

		getContentPane().add(CalendarPanel, BorderLayout.NORTH);

		pack();
	}// </editor-fold>

	private void minuteSpinStateChanged(javax.swing.event.ChangeEvent evt) {
		int minute = (Integer) minuteSpin.getValue();
		// The default spinner model has no bounds, so values are clamped here; setValue re-fires
		// this listener, whose nested call updates the date with the clamped value before the
		// outer call runs updateDate again. Typing 75 ends at 59.
		if (minute > 59)
			minuteSpin.setValue(new Integer(59));
		if (minute < 0)
			minuteSpin.setValue(new Integer(0));
		updateDate();
	}

	private void hourSpinStateChanged(javax.swing.event.ChangeEvent evt) {
		int hour = (Integer) hourSpin.getValue();
		// Keeps the hour within 0 to 23, re-firing this listener with the clamped value as for
		// minutes.
		if (hour > 23)
			hourSpin.setValue(new Integer(23));
		if (hour < 0)
			hourSpin.setValue(new Integer(0));
		updateDate();
	}

	private void yearSpinStateChanged(javax.swing.event.ChangeEvent evt) {
		// Day count and the weekday of the first depend on the year, so the grid is rebuilt;
		// makeMonth also refreshes thisDate through updateDate.
		makeMonth();
	}

	private void monthCBItemStateChanged(java.awt.event.ItemEvent evt) {
		int month = -1;
		String monthName = "";
		// A change fires DESELECTED for the old item and SELECTED for the new one; only the second
		// rebuilds, so the grid is built once per change.
		if (evt.getStateChange() == evt.SELECTED) {
			month = monthCB.getSelectedIndex();
			monthName = (String) monthCB.getSelectedItem();
			makeMonth();
		}
		// Runs for both events, printing -1 and an empty name for the deselection.
		System.out.println("cb change " + month + " " + monthName);
	}

	private void okBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// Without a target field the button does nothing and the dialog stays open.
		if (field == null)
			return;
		try {
			updateDate();
			// Clearing first makes the value property change even when the picked date equals the
			// field's current one, so the field's property listeners are notified.
			field.setValue(null);
			field.setValue(thisDate);
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// Edits live only in thisDate, so they are dropped with the dialog and the field keeps its
		// value.
		dispose();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Create and display the dialog */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// No field is attached, so thisDate stays null and the day grid is never built.
				javax.swing.JDialog dialog = new CalendarDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosed(java.awt.event.WindowEvent e) {
						// The unshown owner frame would keep the program running after the picker closes.
						dialog.getOwner().dispose();
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify
	private javax.swing.JPanel CalendarPanel;
	private javax.swing.JButton cancelBtn;
	private javax.swing.JTextField dateText;
	private javax.swing.JPanel daysPanel;
	private javax.swing.JSpinner hourSpin;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JSpinner minuteSpin;
	/**
	 * Raw JComboBox holding the twelve month names as Strings; its selected index is the Calendar
	 * month.
	 */
	private javax.swing.JComboBox monthCB;
	private javax.swing.JButton okBtn;
	private javax.swing.JSpinner yearSpin;
	// End of variables declaration
}
