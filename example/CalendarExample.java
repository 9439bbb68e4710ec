/*
 * Builds a frame on the Swing event thread holding a date field and a CalendarButtonPanel bound to
 * that field. Field and button are given the same pattern, so the field's formatter and the picker
 * use one date layout.
 */
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.DateFormatter;

import CalendarControl.CalendarButtonPanel;

/** A date field with a CalendarButtonPanel beside it that opens the picker for it. */
public class CalendarExample {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			String pattern = "dd/MM/yyyy HH:mm";
			JFormattedTextField field = new JFormattedTextField(new DateFormatter(new SimpleDateFormat(pattern)));
			field.setColumns(14);
			// Starts the field at the current date and time rather than empty.
			field.setValue(new Date());

			CalendarButtonPanel button = new CalendarButtonPanel();
			button.setField(field);
			button.setFormat(pattern);

			JFrame frame = new JFrame("Calendar example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setLayout(new FlowLayout());
			frame.add(field);
			frame.add(button);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
