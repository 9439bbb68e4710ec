/*
 * Tests CalendarDialog by driving its private controls directly: ctl reads a private field by
 * reflection, on runs each step on the Swing event thread and waits for it, and open binds a new
 * dialog to a new field holding a given date. Checks compare the dialog's dateText with shown,
 * which formats a date in the layout the tests expect the dialog to display. They also check the
 * dayButtons count against the days in the selected month. Each test ends by disposing every
 * window.
 */
package CalendarControl;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GridBagLayout;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CalendarDialogTest {

	/**
	 * invokeAndWait reports an exception from the Runnable as an InvocationTargetException, so an
	 * assertion failing inside on still fails the test.
	 */
	static void on(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@SuppressWarnings("unchecked")
	static <T> T ctl(Object owner, String name) {
		try {
			// getDeclaredField searches only the exact runtime class, not its superclasses; a
			// wrong name becomes an AssertionError.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits up to five seconds for a showing CalendarDialog; null when none shows. */
	static CalendarDialog showingDialog() throws Exception {
		// Fifty polls 100 ms apart give the five seconds; the first showing CalendarDialog found
		// is returned.
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof CalendarDialog && w.isShowing())
					return (CalendarDialog) w;
			Thread.sleep(100);
		}
		return null;
	}

	static void closeWindows() throws Exception {
		on(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * month is zero-based as in Calendar, and seconds and milliseconds are zero, so expected dates
	 * carry no stray seconds when compared with getValue.
	 */
	static Date date(int year, int month, int day, int hour, int minute) {
		return new GregorianCalendar(year, month, day, hour, minute).getTime();
	}

	static String text(CalendarDialog c) {
		return ((JTextField) ctl(c, "dateText")).getText();
	}

	static String shown(Date d) {
		return new SimpleDateFormat("MMMM dd, yyyy HH:mm").format(d);
	}

	JFormattedTextField field;
	CalendarDialog picker;

	/**
	 * Passing null leaves the field without a value, which the test uses to expect the current
	 * year and month.
	 */
	void open(Date d) throws Exception {
		on(() -> {
			field = new JFormattedTextField();
			field.setValue(d);
			picker = new CalendarDialog(null, true);
			picker.setField(field);
		});
	}

	@AfterEach
	void closeAll() throws Exception {
		closeWindows();
	}

	@Test
	void setFieldLoadsTheControlsAndTheMonthGrid() throws Exception {
		open(date(2024, Calendar.FEBRUARY, 10, 14, 45));
		on(() -> {
			assertEquals(Calendar.FEBRUARY, ((JComboBox<?>) ctl(picker, "monthCB")).getSelectedIndex());
			assertEquals(2024, ((JSpinner) ctl(picker, "yearSpin")).getValue());
			assertEquals(14, ((JSpinner) ctl(picker, "hourSpin")).getValue());
			assertEquals(45, ((JSpinner) ctl(picker, "minuteSpin")).getValue());
			// Twenty-nine buttons, since 2024 is a leap year.
			assertEquals(29, picker.dayButtons.length);
			assertEquals(shown(date(2024, Calendar.FEBRUARY, 10, 14, 45)), text(picker));
		});
		on(() -> {
			// A second setField on the same picker, with its month box on a shorter month.
			JFormattedTextField other = new JFormattedTextField();
			other.setValue(date(2025, Calendar.MARCH, 31, 8, 5));
			picker.setField(other);
			// Thirty-one buttons show the grid is rebuilt for March, not kept from February.
			assertEquals(31, picker.dayButtons.length);
			assertEquals(shown(date(2025, Calendar.MARCH, 31, 8, 5)), text(picker));
		});
		open(null);
		on(() -> {
			Calendar now = new GregorianCalendar();
			assertEquals(now.get(Calendar.YEAR), ((JSpinner) ctl(picker, "yearSpin")).getValue());
			assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), picker.dayButtons.length);
		});
	}

	@Test
	void monthAndYearRebuildTheGridAndKeepTheDayInTheMonth() throws Exception {
		open(date(2025, Calendar.JANUARY, 31, 10, 30));
		on(() -> {
			JComboBox<?> month = ctl(picker, "monthCB");
			month.setSelectedIndex(Calendar.APRIL);
			assertEquals(30, picker.dayButtons.length);
			// 1 April 2025 is a Tuesday: column 2, Sunday being 0.
			JButton first = picker.dayButtons[0];
			assertEquals(2, ((GridBagLayout) first.getParent().getLayout()).getConstraints(first).gridx);
			// April has no 31st, so the day is expected to drop to 30, the month's last.
			assertEquals(shown(date(2025, Calendar.APRIL, 30, 10, 30)), text(picker));

			month.setSelectedIndex(Calendar.FEBRUARY);
			assertEquals(28, picker.dayButtons.length);
			assertEquals(Calendar.FEBRUARY, month.getSelectedIndex());
			assertEquals(shown(date(2025, Calendar.FEBRUARY, 28, 10, 30)), text(picker));
		});
		open(date(2024, Calendar.FEBRUARY, 29, 10, 30));
		on(() -> {
			((JSpinner) ctl(picker, "yearSpin")).setValue(2025);
			assertEquals(28, picker.dayButtons.length);
			assertEquals(shown(date(2025, Calendar.FEBRUARY, 28, 10, 30)), text(picker));
		});
	}

	@Test
	void spinnersClampTheTimeAndTheTextFollows() throws Exception {
		open(date(2025, Calendar.FEBRUARY, 3, 10, 30));
		on(() -> {
			JSpinner minute = ctl(picker, "minuteSpin");
			minute.setValue(75);
			// The spinner caps at 59 instead of rolling into the hour, so the hour stays 10.
			assertEquals(59, minute.getValue());
			assertEquals(shown(date(2025, Calendar.FEBRUARY, 3, 10, 59)), text(picker));

			JSpinner hour = ctl(picker, "hourSpin");
			hour.setValue(30);
			assertEquals(23, hour.getValue());
			assertEquals(shown(date(2025, Calendar.FEBRUARY, 3, 23, 59)), text(picker));
		});
	}

	@Test
	void dayButtonWritesThatDayIntoTheFieldAndCloses() throws Exception {
		open(date(2025, Calendar.JANUARY, 31, 10, 30));
		on(() -> {
			((JComboBox<?>) ctl(picker, "monthCB")).setSelectedIndex(Calendar.MARCH);
			// Index 14 is the 15th, as buttons are held in day order from day 1.
			picker.dayButtons[14].doClick();
			assertEquals(date(2025, Calendar.MARCH, 15, 10, 30), field.getValue());
			assertFalse(picker.isDisplayable());
		});
	}

	@Test
	void okWritesTheDateAndFiresEvenWhenUnchanged() throws Exception {
		Date old = date(2025, Calendar.JANUARY, 31, 10, 30);
		open(old);
		// A one-element array lets the lambda count events, since a captured local must be
		// effectively final.
		int[] fired = { 0 };
		on(() -> {
			field.addPropertyChangeListener("value", e -> fired[0]++);
			((JButton) ctl(picker, "okBtn")).doClick();
			assertEquals(old, field.getValue());
			assertTrue(fired[0] > 0);
			assertFalse(picker.isDisplayable());

			// With no setField call there is no field to write into, and OK is expected to leave
			// the dialog open.
			CalendarDialog unbound = new CalendarDialog(null, true);
			((JButton) ctl(unbound, "okBtn")).doClick();
			assertTrue(unbound.isDisplayable());
		});
	}

	@Test
	void cancelClosesAndLeavesTheField() throws Exception {
		Date old = date(2025, Calendar.JANUARY, 31, 10, 30);
		open(old);
		on(() -> {
			((JSpinner) ctl(picker, "yearSpin")).setValue(2030);
			((JButton) ctl(picker, "cancelBtn")).doClick();
			assertEquals(old, field.getValue());
			assertFalse(picker.isDisplayable());
		});
	}

	@Test
	void mainShowsThePicker() throws Exception {
		CalendarDialog.main(new String[0]);
		CalendarDialog shown = showingDialog();
		assertNotNull(shown);
		assertEquals("Date Time Picker", shown.getTitle());
		// Closing the picker releases its unshown owner frame too, so the program can end.
		on(() -> ((JButton) ctl(shown, "cancelBtn")).doClick());
		on(() -> assertFalse(shown.getOwner().isDisplayable()));
	}
}
