/*
 * Describes one menu entry: an icon id, a name and a value, plus flags telling whether it is an
 * operation entry and whether it is checked, and an id. Each constructor fills a different subset
 * of these fields and leaves the rest at 0, null or false.
 */
package com.beltador.niuess.bean;

public class Menu {
    private int icon;
    private String name;
    private String value;
    private boolean isOperation;
    private boolean isChecked;
    private int id;

    public Menu(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public Menu(int icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    /**
     * This is the only place id is set, because there is no setter for it; the other three
     * constructors leave id at 0.
     */
    public Menu(String name, String value, boolean isOperation, int id) {
        this.name = name;
        this.isOperation = isOperation;
        this.value = value;
        this.id = id;
    }

    public Menu(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }


    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isOperation() {
        return isOperation;
    }

    public void setOperation(boolean operation) {
        isOperation = operation;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    /**
     * Leaves id out, so two menus that differ only in id print the same text.
     */
    @Override
    public String toString() {
        return "Menu{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", isOperation=" + isOperation +
                ", value='" + value + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
