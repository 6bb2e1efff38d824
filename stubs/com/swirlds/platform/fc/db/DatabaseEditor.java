// Stand-in for the consensus platform's SQL editor window: not the real platform.
package com.swirlds.platform.fc.db;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DatabaseEditor {
	/** Queries run on the database the supplier gives; any other statement goes to the consumer. */
	public static void open(Supplier<JFrame> window, Supplier<Database> database, Consumer<String> updates) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = window.get();
			JTextField input = new JTextField(60);
			JTextArea output = new JTextArea(20, 60);
			output.setEditable(false);
			input.addActionListener(e -> {
				String sql = input.getText().trim();
				if (sql.isEmpty()) return;
				if (sql.toUpperCase(Locale.ROOT).startsWith("SELECT")) {
					try {
						output.setText(database.get().query(sql));
					} catch (Exception ex) {
						output.setText(ex.getMessage());
					}
				} else {
					updates.accept(sql);
					output.setText("sent: " + sql);
				}
			});
			frame.add(input, BorderLayout.NORTH);
			frame.add(new JScrollPane(output), BorderLayout.CENTER);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
