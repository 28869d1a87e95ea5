package com.cj.menubutton;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Link entry of a menu button tag
 */

public class LinkTag extends BodyTagSupport {

   private String text = null;
   private String value = null;
   private String style = null;
   private String className =null;
   
   /**
    * constructor
    */
   public LinkTag() {
      super();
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
   public void setClassName(String className){
   	this.className = className;
   }
   
   /**
    * returns the class name
    * @return
    */
   public String getClassName() {
   	return this.className;
   }
   
   /**
    * handle the rest of the tag body
    */
   public int doAfterBody() throws JspException {
      // A link only registers with an enclosing MenuButtonTag. Used outside one, it fails the page
      // with a JspException.
      MenuButtonTag parent = (MenuButtonTag)findAncestorWithClass(this, MenuButtonTag.class);
      if (parent == null) {
         throw new JspException("Could not find ancestor MenuButton");
      } else {
         BodyContent bc = getBodyContent();
         String tmp=null;
         
         // A tag with no body content gives empty link text rather than failing.
         if (bc==null) {
            tmp = "";
         }else {
            tmp = bc.getString();
         }
         // Surrounding whitespace from the page source is trimmed, so indented link text adds no
         // spaces to the menu.
         text = tmp.trim();
         parent.addLink(value, text, style, className);
         // The text has already been passed to the parent, so the buffered body is emptied here.
         if (bc != null)
            bc.clearBody();
      }
      // SKIP_BODY stops body evaluation after one pass, so each link is added once.
      return SKIP_BODY;
   }

   /**
    * handle the end of the tag
    * @return
    * @throws JspException
    */
   public int doEndTag() throws JspException {
      // Clears text, style and className after the link has been handed over.
      dropData();

      return EVAL_PAGE;
   }

   /**
    * release the resources
    */
   public void release() {
      dropData();
   }
   
   /**
    * helper method to clear resources
    */
   private void dropData() {
      text = null;
      style = null;
      className = null;
   }
}
