/*
 * Groups a list of Menu entries under a title; both fields start null, and toString prints the
 * title and then each Menu through Menu.toString.
 */
package com.beltador.niuess.bean;

import java.util.List;

public class SpecificationItem {

    private String title;
    private List<Menu> menus;


    public List<Menu> getMenus() {
        return menus;
    }

    public String getTitle() {
        return title;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SpecificationItem{" +
                "title='" + title + '\'' +
                ", menus=" + menus +
                '}';
    }
}
