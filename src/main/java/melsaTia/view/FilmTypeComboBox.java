/*
 * Drop-down list that is filled with every FilmType value in declaration order, starts on
 * FilmType.DEFAULT and accepts no typed input. The getters and setters read and change the
 * selected item.
 */
package melsaTia.view;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import melsaTia.FilmType;

/**
 * FilmTypeシリアルオブジェクトを選択させるプルダウンメニュー(コンボボックス)です。
 */
public class FilmTypeComboBox extends JComboBox {

    public FilmTypeComboBox() {
        super();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        FilmType[] values = FilmType.values();
        for (FilmType filmType : values) {
            model.addElement(filmType);
        }
        // 初期値はDEFAULT
        model.setSelectedItem(FilmType.DEFAULT);
        this.setModel(model);
        this.setEditable(false);
    }

    public FilmType getFilmType() {
        return (FilmType) getSelectedItem();
    }

    public void setFilmType(FilmType filmType) {
        setSelectedItem(filmType);
    }

    /**
     * The name is first resolved with FilmType.findByName, and the resulting value is then
     * selected.
     */
    public void setFilmType(String name) {
        setSelectedItem(FilmType.findByName(name));
    }
}
