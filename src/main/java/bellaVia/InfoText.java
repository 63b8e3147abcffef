package bellaVia;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.Document;

/** Simple text field call InfoText.  Whenever 
 * the text field grows over 48 it resizes as such.
 * 
 */
public class InfoText extends JTextField {

	private static final long serialVersionUID = 1L;
	private boolean save = true;
	private Dimension preferredSize;

	/**
	 * Creates a new <code>InfoText</code>, with a <code>null</code> initial
	 * <code>Document</code>, <code>null</code> initial text, and a default
	 * number of columns (0).
	 * @see JTextField#JTextField
	 */
	public InfoText() {
		super();
	}

	/**
	 * Creates a new <code>InfoText</code> initialized with the specified
	 * text and the default number of columns (0).
	 * A default model is created, and the initial string is <code>null</code>.
	 * @see JTextField#JTextField
	 *
	 * @param text 	the text to be displayed, or <code>null</code>
	 */
	public InfoText(String text) {
		super(text);
	}

	/**
	 * Creates a new empty <code>InfoText</code> with the specified number
	 * of columns.
	 * A default model is created, and the initial string is <code>null</code>.
	 * @see JTextField#JTextField
	 *
	 * @param columns  the number of columns to use to calculate the 
	 *   preferred width >= 0; if columns is set to zero, the
	 *   preferred width will be whatever naturally results from
	 *   the component implementation
	 */
	public InfoText(int columns) {
		super(columns);
	}

	/**
	 * Creates a new <code>InfoText</code> initialized with the specified 
	 * text and columns.  A default model is created.
	 * @see JTextField#JTextField 
	 *
	 * @param text 	the text to be displayed, or <code>null</code>
	 * @param columns  the number of columns to use to calculate the 
	 *   preferred width >= 0; if columns is set to zero, the
	 *   preferred width will be whatever naturally results from
	 *   the component implementation
	 */
	public InfoText(String text, int columns) {
		super(text, columns);
	}

	/**
	 * Creates a new <code>InfoText</code> that uses the given text storage
	 * model and the given number of columns.
	 * @see JTextField#JTextField
	 *
	 * @param doc the text storage to use; if this is <code>null</code>,
	 *		a default will be provided by calling the
	 *		<code>createDefaultModel</code> method
	 * @param text 	the initial string to display, or <code>null</code>
	 * @param columns  the number of columns to use to calculate the 
	 *   preferred width >= 0; if columns is set to zero, the
	 *   preferred width will be whatever naturally results from
	 *   the component implementation
	 */
	public InfoText(Document doc, String text, int columns) {
		super(doc, text, columns);
	}
	
	public void setText(String t){
		super.setText(t);
		if(save){	// preferred size not set      
			this.preferredSize = this.getPreferredSize();
			save = false;
		}
		if(getText().length() > 48){	//a way to cap this
			setPreferredSize(null);
		}
		else{
			setPreferredSize(preferredSize);
		}
	}
	
	
	
}
