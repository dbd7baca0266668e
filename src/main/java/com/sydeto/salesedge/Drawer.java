/*
 * Holds one menu entry's caption, title and integer image value, set together in the constructor
 * and changeable later through setters.
 */
package com.sydeto.salesedge;

public class Drawer {
    int menuImage;
    String menuCaption, menuTitle;

    /**
     * The argument order is caption, title, image, which differs from the field declaration order.
     */
    public Drawer(String caption, String title, int image) {
        this.menuCaption = caption;
        this.menuTitle = title;
        this.menuImage = image;
    }

    public int getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(int menuImage) {
        this.menuImage = menuImage;
    }

    public String getMenuCaption() {
        return menuCaption;
    }

    public void setMenuCaption(String menuCaption) {
        this.menuCaption = menuCaption;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
