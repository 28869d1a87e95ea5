package com.cj.menubutton;

import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Menu Button tag implementation
 * Build a stylish button menu 
 */

public class MenuButtonTag extends BodyTagSupport {

   /**
    * Page-scope attribute name holding a count of these tags on the current page. If it is absent,
    * this is the first tag on the page.
    */
   private static final String MENUBUTTONJS = "mnbttnscj2005";
   private static final String MENU = "menu";
   private static final String MENUBUTTON = "mnbttn";
   // default menu style
   private static final String DEFMENU_STYLE = "background-color:#d3d3d3;";

   /**
    * Links in the order their LinkTag children added them. This stays null until the first link
    * arrives.
    */
   private Vector nodes = null;
   private String id = null;
   private String value = null;
   private String title = null;
   private String buttonStyle = null;
   private String menuStyle = null;


   /**
    * constructor
    */
   public MenuButtonTag() {
      super();
   }
   
   /**
    * set the id of the button
    * @param id
    */
   public void setId(String id) {
   	this.id = id;
   }
   /**
    * gets the id of the button
    * @return
    */
   public String getId() {
   	return this.id;
   }
   
   /**
    * gets the value 
    * @return
    */
   public String getValue() {
   	return this.value;
   }

   /**
    * set the value for the button
    * @param value
    */
   public void setValue(String value) {
   	this.value = value;
   }
   /**
    * set the title for the button
    * @param title
    */
   public void setTitle(String title) {
   	this.title= title;
   }
   
   /**
    * get the title for the button
    * @return
    */
   public String getTitle() {
   	return this.title;
   }

   /** 
    * set the button style
    * @param buttonStyle
    */
   public void setButtonStyle(String buttonStyle) {
   	this.buttonStyle = buttonStyle;
   }
   /**
    * get the button style
    * @return
    */
   public String getButtonStyle() {
   	return this.buttonStyle;
   }

   /**
    * set the menu style
    * @param menuStyle
    */
   public void setMenuStyle(String menuStyle) {
   	this.menuStyle = menuStyle;
   }
   /**
    * get the menu style
    * @return
    */
   public String getMenuStyle() {
   	return this.menuStyle;
   }
   
   /**
    * adds a menu link to the menu button tag
    * @param value
    * @param text
    * @param style
    * @param className
    */
   public void addLink(String value, String text, String style, String className) {
      LinkBean lb = new LinkBean();
      lb.setText(text);
      if (value!=null)
         lb.setValue(value);
      if (style!=null)
         lb.setStyle(style);
      if (className!=null)
         lb.setClassName(className);
      
      // Created lazily, so a button with no links leaves it null, and doEndTag writes no menu.
      if (nodes == null)
         nodes = new Vector();
      nodes.addElement(lb);
   }
   /**
    * handle the rest of the tag body
    */
   public int doAfterBody() throws JspException {
      // clear out the body
      BodyContent bc = getBodyContent();
      // Body output outside the links is discarded. The links arrive through addLink while the
      // body is evaluated.
      if (bc != null)
         bc.clearBody();

      return SKIP_BODY;
   }

   /**
    * handle the end of the tag
    * @return
    * @throws JspException
    */
   public int doEndTag() throws JspException {
      StringBuffer buff = new StringBuffer("");      
      
      Integer nid = null;
      
      /* Do for the MENUBUTTONJS. If the value does not exist then
         set the value else increment the value      
      */
      int mnumber = 1;
      // Only the first tag on a page writes the shared script and style. Later tags just raise the
      // counter, so the third tag gets mnumber 3.
      if ((nid = (Integer)pageContext.getAttribute(MENUBUTTONJS)) == null) {
         // add common css and js
         buff.append(getCommonCode());
         buff.append(getCSS());
      } else {
         mnumber = nid.intValue();
         ++mnumber;
      }
      // The count is stored even when no menu is rendered, so it counts every tag, not only
      // visible buttons.
      pageContext.setAttribute(MENUBUTTONJS, new Integer(mnumber), PageContext.PAGE_SCOPE);

      //If it has no nodes, then don't create the menu button      
      if (nodes == null) {
         // With no links, only the shared code is written, and only if this is the first tag. No
         // menu or button is produced.
         try {
            pageContext.getOut().write(buff.toString());
         } catch (Exception e) {
            throw new JspException("Could not write data " + e.toString());
         }
         dropData();
         return EVAL_PAGE;
      }
      
      // An empty list is handled the same as no list.
      if (nodes.size() == 0) {
         try {
            pageContext.getOut().write(buff.toString());
         } catch (Exception e) {
            throw new JspException("Could not write data " + e.toString());
         }
         dropData();
         return EVAL_PAGE;
      }
      
      // set the id of the menu and button
      if (id == null) {
         // The default id comes from the counter, e.g. "mnbttn3" for the third tag.
         id = MENUBUTTON + mnumber; 
      }
      // The menu div id is the button id plus "menu", e.g. "mnbttn3menu". The button's onclick
      // passes this name to popupButtonMenu.
      String menuname = id + MENU;
      
      // write out the menu
      buff.append("<div id=\"");
      buff.append(menuname);
      buff.append("\" class=\"menubutton\"");
      // Without a menu style, the menu gets a grey background.
      if (menuStyle == null) {
         menuStyle = DEFMENU_STYLE;
      }
      buff.append(" style=\"");
      buff.append(escapeAttribute(menuStyle));
      buff.append("\"");
      // Mouseover keeps the menu visible while the pointer is inside it. Mouseout hides it again.
      buff.append(" onmouseover=\"showButtonMenu(this)\" onmouseout=\"hideButtonMenu(this)\">\n");
      buff.append("<ul>\n");
      for (int i = 0; i < nodes.size(); i++) {
         LinkBean link = (LinkBean) nodes.elementAt(i);
         buff.append("<li value=\"");
         // Holds the zero-based position of the link in the order added.
         buff.append(i);
         buff.append("\">");
      		// the link is enclosed inside a div element when a class name is set
         if (link.getClassName() != null) {
            buff.append("<div class=\"");
            buff.append(escapeAttribute(link.getClassName()));
            buff.append("\">");
         }
         
         buff.append("<a");
         if (link.getStyle() != null) {
            buff.append(" style=\"");
            buff.append(escapeAttribute(link.getStyle()));
            buff.append("\"");
         }
         buff.append(" href=\"");
         buff.append(escapeAttribute(link.getValue()));
         buff.append("\">");
         buff.append(link.getText());
         buff.append("</a>");
         if (link.getClassName() != null)
         	buff.append("</div>");
         	
         buff.append("</li>\n");
      }
      buff.append("</ul></div>\n");

      // write out button
      buff.append("\n<button type=\"button\" id=\"");
      buff.append(id);
      buff.append("\"");
      if (buttonStyle != null) {
         buff.append(" style=\"");
         buff.append(escapeAttribute(buttonStyle));
         buff.append("\"");
      }
      buff.append(" onclick=\"popupButtonMenu(this,'");
      buff.append(menuname);
      buff.append("');\"");

      if (title != null) {
         buff.append(" title=\"");
         buff.append(escapeAttribute(title));
         buff.append("\"");
      }

      buff.append(">");
      buff.append(escapeAttribute(value));
      buff.append("</button>\n");

      // dump the output, then clear out the tag
      try {
         pageContext.getOut().write(buff.toString());
      } catch (Exception e) {
         throw new JspException("Could not write data " + e.toString());
      }      
      // Cleared so a reused tag instance starts without the previous button's links, id, styles or
      // title.
      dropData();

      return EVAL_PAGE;
   }

   /**
    * encodes the HTML special characters of a value written into the page
    * @param s the value, may be null
    * @return the encoded value, or null if the value is null
    */
   private static String escapeAttribute(String s) {
      if (s == null)
         return null;
      // Replaces the five HTML special characters with entities so a value can sit inside a quoted
      // attribute. For example, a"b becomes a&quot;b.
      StringBuffer out = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            case '\'': out.append("&#39;"); break;
            default: out.append(c);
         }
      }
      return out.toString();
   }

   /**
    * releases resources held by the tag
    */
   public void release() {
      super.release();
      dropData();
  }
   
   /**
    * helper method to clear menu button resources
    */
   private void dropData() {
   	nodes = null;
      buttonStyle=null;
      menuStyle=null;
      id = null;
      value = null;
      title=null;

   }

   /** get the common code for the menu button JS    
    * @return the string build of JS code
    */
   
   private String getCommonCode() {
      StringBuffer buff = new StringBuffer("");
      	
      buff.append("\n<script language=\"JavaScript\">\n");
      // Page position is found by summing offsets up the offsetParent chain. Browsers with
      // document.layers use pageX and pageY instead.
      buff.append("function getButtonX(o) { var x=0; if(document.layers) x=o.pageX; else { while(eval(o)) { x+=o.offsetLeft; o=o.offsetParent; } } return x; };\n");
      buff.append("function getButtonY(o) { var y=0; if(document.layers) y=o.pageY; else { while(eval(o)) { y+=o.offsetTop; o=o.offsetParent; } } return y; };\n");               
      buff.append("function getButtonElem(id){\n");
      buff.append("if (document.getElementById) return document.getElementById(id);\n");
      buff.append("else if (document.layers) return document.layers[id];\n");
      buff.append("else if (document.all) return document.all[id];\n");
      buff.append("}\n");
      buff.append("function hideButtonMenu(obj){\n");
      buff.append("if (document.layers) obj.visibility='hide';\n");
      buff.append("else obj.style.visibility='hidden';\n");
      buff.append("}\n");
      
      buff.append("function showButtonMenu(obj){\n");
      buff.append("if (document.layers) obj.visibility='show';\n");
      buff.append("else obj.style.visibility='visible';\n");
      buff.append("}\n");               
      
      buff.append("function popupButtonMenu(objButton, idMenu){\n");
	   buff.append("o=getButtonElem(idMenu);\n"); 
      buff.append("var nTop = getButtonY(objButton);\n");
      // Places the menu just below the button: its top is the button's page Y plus the button's
      // height.
      buff.append("if (objButton.offsetHeight) nTop+=objButton.offsetHeight;\n");
      buff.append("var nLeft = getButtonX(objButton);\n");
      buff.append("if (document.layers)\n");
      buff.append("{ ");
      buff.append("o.pageY=nTop+'px';\n");
      buff.append("  o.pageX=nLeft+'px';");
      buff.append("}\n");
      buff.append("else\n");
      buff.append("{ o.style.top=nTop+'px';\n");
      buff.append("  o.style.left = nLeft+'px'; ");
      buff.append("}\n");
      buff.append("showButtonMenu(o);\n");
      buff.append("}\n");
      buff.append("</script>\n");
      
   	return buff.toString();
   	
   }   
   /** get the common css for the menu button style sheet    
    * @return the string build of style sheet
    */
      
   private String getCSS() {
      
      StringBuffer buff = new StringBuffer("");
      buff.append("\n<style>\n");
      // Menus start hidden and absolutely positioned. popupButtonMenu moves each menu under its
      // button and shows it, and z-index 2 draws it above the page content.
      buff.append(".menubutton {top:0;left:0;position:absolute;z-index:2;visibility:hidden;border-style:solid;border-width:1px;font:75% verdana;}\n");
      buff.append(".menubutton ul{margin:0;list-style:none;padding:.5em;}\n");
      buff.append(".menubutton li{cursor:pointer;}\n"); 
      buff.append(".menubutton a, a:visited{text-decoration:none;}\n"); 
      buff.append(".menubutton a:hover{ text-decoration:underline;}\n"); 
      buff.append("</style>\n");
      return buff.toString();
   } 

}
