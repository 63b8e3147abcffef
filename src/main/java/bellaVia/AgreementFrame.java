/*
 * Shows a modal dialog with the license text, read from a resource beside this class, and records
 * whether the user accepted it. The constructor loads the text into a read-only scrolling pane,
 * lays out Cancel and I Agree below it, and centers the window. actionPerformed sets the agreed
 * flag only for I Agree, and both buttons dispose the dialog. Because the dialog is modal,
 * setVisible(true) blocks until disposal, so callers read isInAgreement() afterwards.
 */
package bellaVia;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

/**
 * @description Loads a window containing the text in License_Agreement.txt
 *              
 *
 */
public class AgreementFrame extends JDialog implements ActionListener {
	private JTextPane text;
	private JButton agreeButton;
	private JButton cancelButton;
	private JScrollPane textPane;
	/**
	 * Stays false unless I Agree fires, so Cancel or closing the window counts as refusal.
	 */
	private boolean agreed = false;
	
	AgreementFrame(JFrame frame) {
		// Passing true makes the dialog modal, so showing it blocks the caller until dispose runs.
		super(frame, true);

		System.out.println("start");
		text = new JTextPane();
		textPane = new JScrollPane(text);
		
		text.setEditable(false);
		text.setMaximumSize(new Dimension(300,1000));
		textPane.setPreferredSize(new Dimension(300,200));
		text.setPreferredSize(new Dimension(300,200));
		setResizable(false);
		// The pane holds the whole resource, one "\n" after each line.
		text.setText(readFile().toString());
		agreeButton = new JButton("I Agree");
		cancelButton = new JButton("Cancel");
		agreeButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		// cancel button:
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(cancelButton,gbc);
		
		// agree button
		gbc.gridx = 2;
		gbc.gridy = 1;
		// The constraints object is reused, so this weight and the anchor carry over to later
		// components unless reset.
		gbc.weightx = 2;
		gbc.anchor = GridBagConstraints.LAST_LINE_END;
		getContentPane().add(agreeButton,gbc);
		
		// text pane:
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		// Spanning three columns puts the text over both buttons, which sit in columns 0 and 2.
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		getContentPane().add(textPane,gbc);
		
		pack();
		setTitle("License Agreement");
		// Centers the packed dialog: with a 1920-wide screen and a 320-wide dialog, x = 960 - 160
		// = 800.
		setLocation((getToolkit().getScreenSize().width/2) - (getWidth()/2),
				(getToolkit().getScreenSize().height/2) - (getHeight()/2));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
	}
	
	/**
	 * return true if the Agree button was clicked, false otherwise
	 * 
	 * @return
	 */
	public boolean isInAgreement(){
		return agreed;
	}
	private StringBuffer readFile() {
		StringBuffer text = new StringBuffer();
		// A relative name resolves against this class's package, so the file is looked up beside
		// AgreementFrame on the classpath.
		InputStream in = (this.getClass()).getResourceAsStream("License_Agreement.txt");
		if(in == null){
			return null;
		}

		BufferedReader bufin = new BufferedReader(new InputStreamReader(in));
		String line;
		try {
			// readLine strips line endings, so each line gets "\n" appended back.
			while((line = bufin.readLine()) != null){
				text.append(line + "\n");
			}
			bufin.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		return text;
	}
	
	public static void main(String args[]){
		AgreementFrame frame = new AgreementFrame(null);
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Buttons are told apart by object identity of the event source.
		if(source == agreeButton){
			agreed = true;
			dispose();
		}
		else if (source == cancelButton){
			dispose();
		}
	}
}
