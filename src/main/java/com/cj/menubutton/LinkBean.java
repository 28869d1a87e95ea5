package com.cj.menubutton;

/**
 * One link of a menu button, as handed over by a LinkTag
 */

public class LinkBean {

   private String text = null;
   private String value = null;
   private String style = null;
   private String className = null;

   /**
    * set the text of the link
    * @param text
    */
   public void setText(String text) {
      this.text = text;
   }
   /**
    * gets the text
    * @return
    */
   public String getText() {
      return this.text;
   }

   /**
    * set the value (target) of the link
    * @param value
    */
   public void setValue(String value) {
      this.value = value;
   }
   /**
    * gets the value
    * @return
    */
   public String getValue() {
      return this.value;
   }

   /**
    * set the style for the link
    * @param style
    */
   public void setStyle(String style) {
      this.style = style;
   }
   /**
    * gets the style for the link
    * @return
    */
   public String getStyle() {
      return this.style;
   }

   /**
    * sets the class name
    * @param className
    */
   public void setClassName(String className) {
      this.className = className;
   }
   /**
    * returns the class name
    * @return
    */
   public String getClassName() {
      return this.className;
   }
}
