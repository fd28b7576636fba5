/*
 * Drop-down list that is filled with every FrameRate value in declaration order, starts on
 * FrameRate.DEFAULT and cannot be edited. The selection can be set from a FrameRate value or from
 * its name.
 */
package melsaTia.view;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import melsaTia.FrameRate;

/**
 * FrameRateシリアルオブジェクトを選択させるプルダウンメニュー(コンボボックス)です。
 */
public class FrameRateComboBox extends JComboBox {

    public FrameRateComboBox() {
        super();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        FrameRate[] values = FrameRate.values();
        for (FrameRate frameRate : values) {
            model.addElement(frameRate);
        }
        this.setModel(model);
        // The default is selected through the model that has already been installed on the combo
        // box.
        model.setSelectedItem(FrameRate.DEFAULT);
        this.setEditable(false);
    }

    public FrameRate getFrameRate() {
        return (FrameRate) getSelectedItem();
    }

    public void setFrameRate(FrameRate f) {
        setSelectedItem(f);
    }

    public void setFrameRate(String name) {
        setSelectedItem(FrameRate.findByName(name));
    }
}
