/*
 * A number spinner that reports its value as a "value" property change in two cases: when its
 * model changes, and on each caret move in the editor's text. This lets listeners see typed digits
 * before they are committed. It starts at 0 within 0..100.
 */
package com.hp.ov.ui.swing.dialog.calendar;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CalSpinner extends JSpinner implements ChangeListener,
        CaretListener {
    private SpinnerNumberModel model = new SpinnerNumberModel();

    public CalSpinner() {
        setModel(model);
        model.addChangeListener(this);
        ((NumberEditor) getEditor()).getTextField().addCaretListener(this);
        setMinimum(0);
        setMaximum(100);
        setValue(0);
    }

    public void setValue(int value) {
        model.setValue(new Integer(value));
    }

    public void stateChanged(ChangeEvent changeEvent) {
        // The fixed old value -1 makes the int overload fire for every value except -1, because
        // equal values are skipped.
        firePropertyChange("value", -1, ((Integer) getValue()).intValue());
    }

    public void caretUpdate(CaretEvent e) {
        // Text that does not parse, such as an empty field, fires nothing.
        try {
            firePropertyChange("value", -1, Integer
                    .parseInt(((NumberEditor) getEditor()).getTextField()
                            .getText()));
        } catch (Exception ex) {
        }
    }

    public void setMinimum(int min) {
        model.setMinimum(new Integer(min));
    }

    public void setMaximum(int max) {
        model.setMaximum(new Integer(max));
    }
}
