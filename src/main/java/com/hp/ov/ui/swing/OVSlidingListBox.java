/*
 * A collapsible titled list: clicking the title button opens or closes an animated panel holding a
 * single-selection list of OVListObject rows, and the title's font and arrow show whether the box
 * is empty, open or closed. The box's width comes from the component last passed to
 * setContainingComponentSize or reported through the ComponentListener callbacks, and its list
 * height comes from the row count. Registered ActionListeners get OPENED and CLOSED when the open
 * state changes, and ITEM_SELECTED or ITEM_DESELECTED from list clicks, selection changes and
 * Enter. The title can also be edited in place, with a text field standing in for the button until
 * the edit is committed or cancelled.
 */
package com.hp.ov.ui.swing;

import com.hp.ov.ui.swing.component.list.OVListCellRenderer;
import com.hp.ov.ui.swing.component.list.OVListObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A parent registers the box as a ComponentListener to pass on its size changes; as an
 * ActionListener the box receives its own title button's clicks.
 */
public class OVSlidingListBox extends JPanel implements ComponentListener, ActionListener {
	/**
	 * Action commands sent to registered listeners: the ITEM_ ones come from list activity, OPENED
	 * and CLOSED from setSelected.
	 */
	public static final String ITEM_SELECTED = "item_selected";
	public static final String ITEM_DESELECTED = "item_deselected";
	public static final String OPENED = "opened";
	public static final String CLOSED = "closed";
	
	private JButton m_titleButton;
	private JTextField m_textField;
	private JPanel m_titlePanel;
	private JScrollPane m_scrollPane;
	private JList m_list;
	private OVAnimatedPanel m_listPanel;
	/**
	 * True while the list panel is open; it changes only while the list has at least one row (see
	 * setSelected).
	 */
	private boolean m_isSelected;
	
	private String m_title = "";
	/**
	 * Size of the containing component recorded by setContainingComponentSize; its width is zero
	 * until that method first runs.
	 */
	private Dimension m_containersSize = new Dimension();
	
	/**
	 * Being a set, adding the same listener twice registers it once, and the order in which
	 * listeners are called is not defined.
	 */
	private HashSet m_actionListeners = new HashSet();
	private boolean m_unselect = true;
	
	private ListSelectionForwarder m_listSelectionForwarder = new ListSelectionForwarder(); 
 	
	private int m_lastSelectedIndex = -1;

	public OVSlidingListBox() {
		this(false); 
	}
	
	/**
	 * The list is still empty here, so setSelected only enables or disables the list and the box
	 * starts closed whatever selected is.
	 */
	public OVSlidingListBox(boolean selected) {
	    
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
  		m_textField = new JTextField();
		TextFieldHandler textFieldHandler = new TextFieldHandler();
		m_textField.addFocusListener(textFieldHandler);  
		m_textField.addKeyListener(textFieldHandler);  

		m_titleButton = new JButton();
		m_titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		// CENTER is the direction setTitleProperties uses for an empty box.
		m_titleButton.setIcon(new OVArrowIcon(SwingConstants.CENTER));

        
		m_titlePanel = new JPanel();
		m_titlePanel.setLayout(new BorderLayout());
		m_titlePanel.add(m_titleButton,BorderLayout.CENTER);
		
		m_list = new JList();
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 		m_scrollPane = new JScrollPane(m_list);
 		// setContainingComponentSize fixes the cell width to the visible width instead of allowing
 		// horizontal scrolling.
 		m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
 		
 		// Every cast to DefaultListModel in this class depends on this model.
 		m_list.setModel(new DefaultListModel());
  		m_list.getSelectionModel().addListSelectionListener(m_listSelectionForwarder);

 		// Beyond 15 rows getListHeight shows a scroll bar and the box stops growing.
 		m_list.setVisibleRowCount(15);
 		
 		OVListCellRenderer listRenderer = new OVListCellRenderer();
  		m_list.setCellRenderer(listRenderer);
 		
 		m_listPanel = new OVAnimatedPanel();
 		m_listPanel.setLayout(new BorderLayout());
 		
		m_listPanel.add(m_scrollPane, BorderLayout.CENTER);
        
		m_listPanel.setShowType(OVAnimatedPanel.SHOW_TOP_TO_BOTTOM);
        
        this.setAnimated(true);
 		this.setSelected(selected);
 		
 		
		add(m_titlePanel);
		add(m_listPanel);
		
		m_titleButton.addActionListener(this);
		
 		// The forwarder watches the selection model as well as mouse and key events; together
 		// these decide when an item event fires.
 		m_list.addMouseListener(m_listSelectionForwarder);
  		m_list.addKeyListener(m_listSelectionForwarder);
  		
  		setTitleProperties();
 	}
	
 	public void setAnimated(boolean isAnimated) {
 		m_listPanel.setAnimate(isAnimated);
 	} //end setAnimated()
 	
 	/**
 	 * The first row becomes the prototype cell value, from which JList takes the fixed cell height
 	 * that getListHeight multiplies, and the title leaves the empty look.
 	 */
 	public void addElement(OVListObject component) {
 		((DefaultListModel)m_list.getModel()).addElement(component);
 		if (m_list.getModel().getSize() ==1) {
 			m_list.setPrototypeCellValue(component);
 			setTitleProperties();
 		}
 		sizeList();
  	}//end addElement()
 
	/**
	 * An element not in the model is ignored; otherwise the list scrolls so that element's row is
	 * in view.
	 */
	public void showElement(OVListObject element) {
		if (!getListModel().contains(element)) {
 			return;
 		}
		int idx = getListModel().indexOf(element); 
 		
		m_list.scrollRectToVisible(m_list.getCellBounds(idx, idx));
 
	} //end showElement()

	protected DefaultListModel getListModel()
	{
		return (DefaultListModel)m_list.getModel();
	}

	/**
	 * Copies the rows into a new array in model order.
	 */
	public OVListObject[] getElements() {
 		OVListObject[] elements = new OVListObject[this.getElementCount()];
 		for (int i = 0; i<this.getElementCount(); i++) {
 			elements[i] = (OVListObject)((DefaultListModel)m_list.getModel()).getElementAt(i);
 		}
 		return elements;
 	}//end getElements()
	
 	/**
 	 * Removes the first equal element, if any; removing the last row restores the empty title look
 	 * but leaves m_isSelected as it was.
 	 */
 	public void removeElement(OVListObject component) {
 		((DefaultListModel)m_list.getModel()).removeElement(component);		
		if (m_list.getModel().getSize() ==0) {
 			m_list.setPrototypeCellValue(null);
 			setTitleProperties();
 		}
 		sizeList();
  	}//end removeElement()

 	/**
 	 * Sizes the list again for its rows, at the width last taken from the containing component,
 	 * so an open box shows a row added or removed while it is shown.
 	 */
 	private void sizeList() {
 		m_listPanel.setPreferredSize(new Dimension(m_containersSize.width, getListHeight()));
 		revalidate();
 	}
 
	
 	public boolean isAnimated() {
 		 return m_listPanel.getAnimate();
 	}//end isAnimated()
 	
    /**
     * Selects the first row equal to element, so element must not be null; if nothing matches, the
     * selection stays as it was. The forwarder fires no item event for this unless a left-button
     * press is pending.
     */
    public void setSelectedElement(OVListObject element) {
     	for (int i = 0; i <  m_list.getModel().getSize(); i ++) {
             Object obj = m_list.getModel().getElementAt(i);
        
 			if (element.equals(obj)) {
 				m_list.setSelectedIndex(i);
 				break;
 			}
 		}
    }
    
 	public int getElementCount(){
 		return m_list.getModel().getSize();
 	}

 	/**
 	 * locationToIndex returns -1 for an empty list, and for a point below the last row it returns
 	 * the nearest row.
 	 */
 	public OVListObject getElementAtPoint(Point point) {
 		int rowIndex = m_list.locationToIndex(point);
 		if (rowIndex > -1) {
 			return (OVListObject)((DefaultListModel)m_list.getModel()).getElementAt(rowIndex);
  		}else {
 			return null;
 		}
  	}

/**
 * The field holds the current title, fully selected so that typing replaces it; TextFieldHandler
 * ends the edit through stopGUIChangeTitle.
 */
public void startGUIChangeTitle() {
 	String initialValue = getTitle();
 	m_textField.setText(initialValue); 

 	m_textField.selectAll();
	m_titlePanel.remove(m_titleButton);
  	m_titlePanel.add(m_textField, BorderLayout.CENTER); 
	m_titlePanel.revalidate();
	
	// focus the text field once the pending layout change has been processed
	SwingUtilities.invokeLater(new Runnable() { 
			public void run() { 
				m_textField.requestFocus();
		    } 
	});
}

public void stopGUIChangeTitle() {
	m_titlePanel.remove(m_textField);
	m_titlePanel.add(m_titleButton, BorderLayout.CENTER);
	m_titlePanel.revalidate();
}


	 public void addActionListener(ActionListener listener) {
	 	m_actionListeners.add(listener);
	 }
	 
	 public void removeActionListener(ActionListener listener) {
	 	m_actionListeners.remove(listener);
	 }
	 

	 /**
	  * Mouse events go to the child under the pointer, so the listener is added to the list and
	  * the title button as well as the panel.
	  */
	 public void addMouseListener(MouseListener listener) {
	 	m_list.addMouseListener(listener);
	 	m_titleButton.addMouseListener(listener);
	 	super.addMouseListener(listener);
	 }

	 public void removeMouseListener(MouseListener listener) {
	 	m_list.removeMouseListener(listener);
	 	m_titleButton.removeMouseListener(listener);
	 	super.removeMouseListener(listener);
	 }
	 

 	public String getTitle() {
 		return m_titleButton.getText();
 	}

	public void setTitle(String title) {
 		m_titleButton.setText(title);
 	}
 	
 	public void clearListSelections() {
 		m_list.clearSelection();
 	}

 	/**
 	 * The enabled state follows selected even when the list is empty, but opening or closing and
 	 * the OPENED or CLOSED event happen only when there are rows. Repeating the current state
 	 * fires the event again.
 	 */
 	public void setSelected(boolean selected) {
 		m_list.setEnabled(selected);
 		m_scrollPane.getVerticalScrollBar().setFocusable(selected);
 		m_listPanel.setEnabled(selected);
 		if (m_list.getModel().getSize() >0) {
 			m_isSelected = selected;
 			m_listPanel.showPanel(selected);
 			if (m_isSelected) {
 				setTitleProperties();
				fireActionEvent(OPENED);
 			}else {
        		setTitleProperties();
        		fireActionEvent(CLOSED);
  			}
 		}
 	}
 	
 	/**
 	 * Empty box: plain font, arrow CENTER (none). Open: bold font, arrow SOUTH. Closed: plain
 	 * font, arrow EAST.
 	 */
 	private void setTitleProperties() {
		if (m_list.getModel().getSize() ==0) {
        	Font labelFont = m_titleButton.getFont();
        	// Each branch builds a new Font from the current one, so only the style changes while
        	// the name and size stay.
        	m_titleButton.setFont(new Font(labelFont.getName(),Font.PLAIN,labelFont.getSize()));

			((OVArrowIcon)(m_titleButton.getIcon())).setDirection(SwingConstants.CENTER);
 		}else {
 			if (m_isSelected) {
            	Font labelFont = m_titleButton.getFont();
            	m_titleButton.setFont(new Font(labelFont.getName(),Font.BOLD,labelFont.getSize()));
				((OVArrowIcon)(m_titleButton.getIcon())).setDirection(SwingConstants.SOUTH);
				

 			}else {
	            	Font labelFont = m_titleButton.getFont();
	            	m_titleButton.setFont(new Font(labelFont.getName(),Font.PLAIN,labelFont.getSize()));
	
				((OVArrowIcon)(m_titleButton.getIcon())).setDirection(SwingConstants.EAST);
  			}
  		}
 	}

 	public boolean isSelected(){ 
 		return m_isSelected; 
 	}
 	
 	/**
 	 * The width is always the recorded container width; the height is the title plus the list,
 	 * with the list counted as 0 when empty. For example, a 25 high title and a 300 high list give
 	 * 325.
 	 */
 	public Dimension getPreferredSize() {
		Dimension titleSize = new Dimension(m_titlePanel.getPreferredSize());
		Dimension listSize = new Dimension(m_listPanel.getPreferredSize());
		if (m_list.getModel().getSize() ==0) {
  			listSize = new Dimension(0,0);
 		}
		return new Dimension(m_containersSize.width, titleSize.height+ listSize.height);
 	} 	 	

	/**
	 * Minimum and maximum both equal the preferred size, so a BoxLayout such as
	 * OVSlidingListBoxPanel's gives the box exactly that size.
	 */
	public Dimension getMinimumSize() {
 		Dimension minSize = this.getPreferredSize();
  		return minSize;
 	}

	public Dimension getMaximumSize() {
		Dimension maxSize = this.getPreferredSize();
  		return maxSize;
     
 	}
 	
 	public void componentHidden(ComponentEvent e) {}
 	public void componentMoved(ComponentEvent e) {}
 	/**
 	 * Runs when the component this box is registered on resizes, as OVSlidingListBoxPanel's inner
 	 * panel does.
 	 */
 	public void componentResized(ComponentEvent e) {
 		setContainingComponentSize(e.getComponent());
 	 	revalidate();
 	}
 	
 	/**
 	 * Escape and a commit set m_sequanceCanceled so that the focus loss caused by removing the
 	 * field does not commit the text again. Gaining focus clears it for the next edit.
 	 */
 	private class TextFieldHandler implements FocusListener, KeyListener {       
 		private boolean m_sequanceCanceled = false;
   
		public TextFieldHandler() {}	
  
		public void focusGained (FocusEvent event) {
			m_sequanceCanceled = false;
  		}
	
		public void focusLost (FocusEvent event) {
			String txt = m_textField.getText();
			// Not cancelled: an empty field ends the edit and keeps the old title, and any other
			// text is committed as it would be on Enter.
			if (!m_sequanceCanceled == true) {
				if ((txt == null) || (txt.length() == 0)) {
    			    m_sequanceCanceled = true;
 					stopGUIChangeTitle();
				}else {
					setNewLabel(txt);
 		        }
 	        }
 		}
	
		public void keyPressed (KeyEvent event) {
 		}
		public void keyReleased (KeyEvent event) {
 		}
		/**
		 * Enter with an empty field is ignored and editing continues; Escape ends editing and
		 * keeps the old title.
		 */
		public void keyTyped (KeyEvent event) {
            char key = event.getKeyChar();
			if (key == KeyEvent.VK_ENTER) {
				String txt = m_textField.getText();
				if ((txt == null) || (txt.length() == 0)) {
					return;
 				} 
 				setNewLabel(txt);
 			} else if (key == KeyEvent.VK_ESCAPE) {
    			m_sequanceCanceled = true;
				stopGUIChangeTitle();
 			}
 		}
   
		private void setNewLabel (String label) {
			m_sequanceCanceled = true;
  			if (label == null) {
 				label = "";
    		}
    
	    	setTitle(label);
	    
		 	stopGUIChangeTitle();
		}    
   } 
   
    // Turns list selection, mouse and key activity into item selection events.
    private class ListSelectionForwarder implements MouseListener, KeyListener, ListSelectionListener {
    	/**
    	 * Button of the pending press on the list, or -1 when none is pending; -1 matches neither
    	 * BUTTON1 nor NOBUTTON, so valueChanged stays quiet between presses.
    	 */
    	private int m_lastButton = - 1;
    	/**
    	 * Marks the current press as handled, so a press that changed the selection does not fire
    	 * again when it is released.
    	 */
    	private boolean selectionFired = false;
    	
    	
    	public void mouseClicked(MouseEvent e) {
 		} 

		public void mousePressed(MouseEvent e) {
			m_lastButton = e.getButton();
    		selectionFired = false;
		}

		/**
		 * Fires for a press that did not change the selection, such as clicking the selected row
		 * or a right click, unless the release is the popup trigger.
		 */
		public void mouseReleased(MouseEvent e) {
            if (!selectionFired && !e.isPopupTrigger()) {
                fireSelectionActionEvent();
 	   			selectionFired = true;
            }
            // The press is over, so a later keyboard or program change fires nothing.
            m_lastButton = -1;
		}

 		/**
 		 * Adjusting changes, as during a drag, are skipped; a left-button press that changes the
 		 * selection fires once here. Arrow keys and setSelectedIndex fire nothing, because no
 		 * press is pending.
 		 */
 		public synchronized void valueChanged(ListSelectionEvent e) {
 			if (!e.getValueIsAdjusting()) {
 			    // only interested in events generated by left button clicks
 			    if (m_lastButton ==  MouseEvent.BUTTON1 || m_lastButton == MouseEvent.NOBUTTON) {
                    fireSelectionActionEvent();
         	        selectionFired = true;
                    m_lastButton = -1;
 			    }
 			}
  		}    
 		public void mouseEntered(MouseEvent e) {}		
 		public void mouseExited(MouseEvent e) {}
 	 	public void keyTyped(KeyEvent e) {}		
		/**
		 * Enter fires for the current selection even when it has not changed.
		 */
		public void keyPressed(KeyEvent e) {
 			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                fireSelectionActionEvent();
 			}
 		}
 		
 		public void keyReleased(KeyEvent e) {}
  	}
         
 	
 	/**
 	 * Rows get the scroll pane's width minus its vertical bar; for example, a 200 wide pane with a
 	 * 16 wide bar gives 184 wide cells. The container size is then stored for getPreferredSize and
 	 * sizeList.
 	 */
 	public void setContainingComponentSize(Component container) {
 		m_list.setFixedCellWidth(m_scrollPane.getWidth()
                -m_scrollPane.getVerticalScrollBar().getWidth());
 		Dimension boxSize = container.getSize(); 
 		m_listPanel.setPreferredSize(new Dimension(boxSize.width, getListHeight()));  
    	m_containersSize = new Dimension(boxSize.width, boxSize.height);
 	}

   	/**
   	 * ITEM_SELECTED when a row is selected and ITEM_DESELECTED when nothing is.
   	 */
   	private void fireSelectionActionEvent() {
   	    String command = ITEM_DESELECTED;
        if (getSelectedIndex() > -1) {
   	        command = ITEM_SELECTED;
        }
   	    fireActionEvent(command);
   	}

 	
 	private void fireActionEvent(String command) {
 	 	Iterator i = m_actionListeners.iterator();
  	 	while (i.hasNext()) {
 	 		// Each listener gets its own event with this box as the source.
 	 		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
 	 	 	ActionListener actionListener = (ActionListener)i.next();
 			actionListener.actionPerformed(ae);
 		}
 	}    

 	/**
 	 * Also sets the scroll bar policy. Up to visibleRowCount rows: no bar, and the height is rows
 	 * times the cell height, so 4 rows of 20 give 80 and 0 rows give 0. More rows: the bar is
 	 * always shown, and the height is the list's preferred viewport height, about 15 rows times
 	 * the cell height.
 	 */
 	private int getListHeight() {
		if (m_list.getModel().getSize() <= m_list.getVisibleRowCount()) {
 			m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
 			if (m_list.getModel().getSize() ==0) {
				return 0;
 			}
  			int size = m_list.getModel().getSize() *m_list.getFixedCellHeight();
  			return  size;
 		}else {
  			m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
 		return  m_list.getPreferredScrollableViewportSize().height;
		}
	}
	
	
	
    public int getSelectedIndex() {
        return m_list.getSelectedIndex();
    }
 
    public OVListObject getSelectedObject() {
        return (OVListObject)m_list.getSelectedValue();
    }
    
    /**
     * A click on the title button flips the open state through setSelected.
     */
    public void actionPerformed(ActionEvent evt) {
 		if (evt.getSource() == m_titleButton) {
 			if (m_isSelected) {
 				setSelected(false);
 			}else {
		 		setSelected(true);
 			}
 		}
    }
    
	/**
	 * When the watched component is shown, its size is taken as it is after a resize.
	 */
	public void componentShown(ComponentEvent e) {
		setContainingComponentSize(e.getComponent());
 		revalidate();
	}

 }
