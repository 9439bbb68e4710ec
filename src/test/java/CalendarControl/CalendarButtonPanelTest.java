/*
 * Tests that clicking a shown CalendarButtonPanel opens a CalendarDialog bound to the panel's
 * field. show builds the panel in its own frame on the event thread, click presses its first child
 * button, and showingDialog polls for the picker. The statically imported CalendarDialogTest
 * helpers do the thread hops and close all windows after each test.
 */
package CalendarControl;

import static CalendarControl.CalendarDialogTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.DateFormatter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CalendarButtonPanelTest {

	CalendarButtonPanel panel;
	JFormattedTextField field;

	void show() throws Exception {
		on(() -> {
			panel = new CalendarButtonPanel();
			JFrame frame = new JFrame();
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
		});
	}

	void click() {
		// Queued rather than awaited, so the test thread stays free to poll for the picker while
		// the event thread handles the click.
		SwingUtilities.invokeLater(() -> ((JButton) panel.getComponent(0)).doClick());
	}

	@AfterEach
	void closeAll() throws Exception {
		closeWindows();
	}

	@Test
	void clickOpensAPickerBoundToTheFieldInTheCallersFormat() throws Exception {
		show();
		on(() -> {
			field = new JFormattedTextField(new DateFormatter(new SimpleDateFormat("dd/MM/yyyy")));
			field.setValue(date(2025, Calendar.JANUARY, 31, 10, 30));
			panel.setField(field);
			panel.setFormat("dd/MM/yyyy");
		});
		click();
		CalendarDialog picker = showingDialog();
		assertNotNull(picker);
		on(() -> {
			assertSame(field, picker.field);
			assertEquals("31/01/2025", text(picker));
		});
	}

	@Test
	void clickWithNoFieldOpensNothing() throws Exception {
		show();
		click();
		// With no field set, showingDialog waits its full five seconds before returning null.
		assertNull(showingDialog());
	}
}
