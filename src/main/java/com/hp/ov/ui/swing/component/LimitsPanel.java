/*
 * A panel with a check box and two integer spinners for a lower and an upper data limit, laid out
 * in a GridBagLayout. The spinners are enabled only while the panel is enabled and the box is
 * ticked. Each spinner's change listener passes its value to the matching setter, which also moves
 * the other model's bound so the lower limit stays at least one below the upper.
 */
package com.hp.ov.ui.swing.component;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**   This panel is a graphical element that contains the upper & lower
*     boundaries that the plot panel will use as boundaries.
*     These can be entered by the user or they can be automatically set
*     based on the data being plotted.
*     <P>The panel has two spinners that hold the minimum and maximum
*     values for the boxes below it.
*/

public class LimitsPanel extends JPanel implements ActionListener
{
  private final JCheckBox          limitCheckBox;
  private final JSpinner           upperLimit;
  private final JSpinner           lowerLimit;
  private final SpinnerNumberModel upperModel;
  private final SpinnerNumberModel lowerModel;
  private final int                LOWER_DEFAULT=0;
  private final int                UPPER_DEFAULT=100;
  private final int                STEPSIZE=1;

  
  public LimitsPanel()
  {
    GridBagLayout gridBag = new GridBagLayout()  ;
    GridBagConstraints constraints = new GridBagConstraints();
	
    limitCheckBox = new JCheckBox( "Manually set data range", false);
    JLabel check=new JLabel("Data Range:");
    
    // create the lower number selector
    JPanel lower=new JPanel();
    lower.setLayout( new FlowLayout(FlowLayout.LEFT));
    // Unbounded below. Its maximum starts at 99, one below the upper default, and setUpperLimit
    // moves it later.
    lowerModel = new SpinnerNumberModel(LOWER_DEFAULT, Integer.MIN_VALUE, UPPER_DEFAULT-1, STEPSIZE);
    lowerLimit = new JSpinner(lowerModel);
    JLabel minimum=new JLabel("Minimum");
    minimum.setLabelFor(lowerLimit);
    minimum.setDisplayedMnemonic('M');
    lower.add(minimum);
    lower.add(lowerLimit);

    // create the upper number selector
    JPanel upper=new JPanel();
    upper.setLayout( new FlowLayout(FlowLayout.LEFT));
    // The minimum starts at 1, one above the lower default of 0, and setLowerLimit moves it later.
    upperModel = new SpinnerNumberModel(UPPER_DEFAULT, LOWER_DEFAULT+1, Integer.MAX_VALUE, STEPSIZE);
    upperLimit = new JSpinner(upperModel);
    JLabel maximum=new JLabel("Maximum");
    maximum.setLabelFor(upperLimit);
    maximum.setDisplayedMnemonic('X');
    upper.add(maximum);
    upper.add(upperLimit);
   
    check.setLabelFor(lower);
    
    // The new check box is enabled, so this calls setEnabled(true). Because the box starts
    // unticked, both spinners start disabled.
    this.setEnabled(limitCheckBox.isEnabled());
    limitCheckBox.addActionListener(this);  
   
    upperLimit.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent er)
      {
        JSpinner s=(JSpinner)er.getSource();
        // Writing back the spinner's own value changes nothing, since SpinnerNumberModel fires
        // only on a different value. The call still updates the lower model's maximum.
        LimitsPanel.this.setUpperLimit(((Integer)(s.getValue())).intValue());
      }
     });

    lowerLimit.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent er)
      {
        JSpinner s=(JSpinner)er.getSource();
        LimitsPanel.this.setLowerLimit(((Integer)(s.getValue())).intValue());
      }
     });

    // display everything
    this.setLayout(gridBag);
    // The label sits alone in column 0, row 0. The check box and the two spinner rows stack in
    // column 1, rows 1 to 3.
    ComponentUtilities.addComponentToContainer(check,this,gridBag,constraints,0,0,1,1,20,100,GridBagConstraints.NONE,GridBagConstraints.NORTH );
    ComponentUtilities.addComponentToContainer(limitCheckBox,this,gridBag,constraints,1,1,1,1,100,100,GridBagConstraints.NONE,GridBagConstraints.WEST);
    ComponentUtilities.addComponentToContainer(lower,this,gridBag,constraints,1,2,1,1,100,100,GridBagConstraints.NONE,GridBagConstraints.WEST);
    ComponentUtilities.addComponentToContainer(upper,this,gridBag,constraints,1,3,1,1,100,100,GridBagConstraints.NONE,GridBagConstraints.WEST);  
  }
 
  /**
   * For example, l=10 makes the upper spinner's minimum 11. The value is not checked against the
   * lower model's bounds, and at Integer.MAX_VALUE the l+1 wraps to Integer.MIN_VALUE.
   */
  public void setLowerLimit(int l)
  {
    lowerModel.setValue(new Integer(l));
    upperModel.setMinimum(new Integer(l+1));
  }
  
  /**
   * For example, l=50 makes the lower spinner's maximum 49. At Integer.MIN_VALUE the l-1 wraps to
   * Integer.MAX_VALUE.
   */
  public void setUpperLimit(int l)
  {
    upperModel.setValue(new Integer(l));
    lowerModel.setMaximum(new Integer(l-1));
  }
  
  /**
   * Reapplies setEnabled with the box's own enabled state, so the spinners follow the new tick.
   */
  public void setChecked(boolean c)
  {
    limitCheckBox.setSelected(c);
    this.setEnabled(limitCheckBox.isEnabled());
  }
  
  public int getLowerLimit()
  {
    return(((Integer)lowerLimit.getValue()).intValue());
  }

  public int getUpperLimit()
  {
    return(((Integer)upperLimit.getValue()).intValue());
  }

  public boolean getChecked()
  {
    return(limitCheckBox.isSelected());
  }

  /**
   * Sets the state of the child components only. The panel's own enabled flag is left as it is.
   */
  public void setEnabled(boolean b)
  {
    limitCheckBox.setEnabled(b);
    if(limitCheckBox.isSelected()&&b)
    {
      lowerLimit.setEnabled(true);
      upperLimit.setEnabled(true);
    }
    else
    {
      lowerLimit.setEnabled(false);
      upperLimit.setEnabled(false);
    }
  }

  /**
   * The box has already toggled when this fires, so setChecked re-sets the same value and updates
   * the spinners.
   */
  public void actionPerformed(ActionEvent e)
  {
    // process the checkbox which enables or disables the spinners
    // in this subwindow
    if((e.getSource()instanceof JCheckBox)&&(e.getSource()==limitCheckBox))
      this.setChecked(limitCheckBox.isSelected());
  }
}
