/*
 * Tests run MenuButtonTag and LinkTag through their tag life-cycle calls by hand, all on one
 * shared mock page. A menu button is built, its body opened, nested links are run through their
 * full cycle with the button as parent, and then the button is closed. Closing returns only the
 * text written since the last close, so a test can compare what a second button on the same page
 * writes with what the first wrote.
 */
package com.cj.menubutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * Drives the tags through their life cycle on one page, as a JSP container does.
 */
public class MenuButtonTagTest {

   /**
    * JUnit makes a new instance for each test method, so each test starts with an empty page.
    * Within a test, every tag writes to this one page.
    */
   private final MockPageContext page = new MockPageContext();
   /**
    * Length of response text already returned by close, so each close returns only newer output.
    */
   private int read = 0;

   private MenuButtonTag menuButton(String value) {
      MenuButtonTag tag = new MenuButtonTag();
      tag.setPageContext(page);
      tag.setParent(null);
      tag.setValue(value);
      return tag;
   }

   /** starts the tag's body, after its attributes are set */
   private MenuButtonTag open(MenuButtonTag tag) throws Exception {
      tag.doStartTag();
      // Body content is set after doStartTag and before doInitBody, which is the order a container
      // uses for a body tag.
      tag.setBodyContent(new MockBodyContent("", new MockHttpServletResponse()));
      tag.doInitBody();
      return tag;
   }

   /**
    * A null parent runs a link with no enclosing menu button. The body text is the link's text,
    * and the first test shows it trimmed, so "\n   Home  \n" renders as "Home".
    */
   private void link(Tag parent, String value, String body, String className) throws Exception {
      LinkTag link = new LinkTag();
      link.setPageContext(page);
      link.setParent(parent);
      link.setValue(value);
      link.setClassName(className);
      link.doStartTag();
      link.setBodyContent(new MockBodyContent(body, new MockHttpServletResponse()));
      link.doInitBody();
      link.doAfterBody();
      link.doEndTag();
   }

   /** ends the menu button's body and tag, and returns what it wrote to the page */
   private String close(MenuButtonTag tag) throws Exception {
      tag.doAfterBody();
      tag.doEndTag();
      // Flushing moves buffered writer output into the response before it is read.
      page.getOut().flush();
      String all = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
      // If an earlier close left read at 500 and the response now holds 620 characters, this
      // returns the last 120 characters.
      String written = all.substring(read);
      read = all.length();
      return written;
   }

   @Test
   public void rendersTheMenuOfLinksAndTheButtonThatPopsItUp() throws Exception {
      MenuButtonTag tag = menuButton("Go");
      tag.setTitle("Pick one");
      open(tag);
      link(tag, "/home", "\n   Home  \n", null);
      link(tag, "/about", "About", null);
      String out = close(tag);

      assertTrue(out, out.contains("function popupButtonMenu(objButton, idMenu)"));
      // Menu ids are the button id plus "menu", and li values count links from 0.
      assertTrue(out, out.contains("<div id=\"mnbttn1menu\" class=\"menubutton\" style=\"background-color:#d3d3d3;\""
            + " onmouseover=\"showButtonMenu(this)\" onmouseout=\"hideButtonMenu(this)\">\n<ul>\n"
            + "<li value=\"0\"><a href=\"/home\">Home</a></li>\n"
            + "<li value=\"1\"><a href=\"/about\">About</a></li>\n</ul></div>\n"));
      assertTrue(out, out.endsWith("<button type=\"button\" id=\"mnbttn1\""
            + " onclick=\"popupButtonMenu(this,'mnbttn1menu');\" title=\"Pick one\">Go</button>\n"));
   }

   @Test
   public void laterMenuButtonsAreNumberedAndShareTheScriptAndCss() throws Exception {
      MenuButtonTag first = open(menuButton("One"));
      link(first, "/a", "A", null);
      String one = close(first);
      MenuButtonTag second = open(menuButton("Two"));
      link(second, "/b", "B", null);
      String two = close(second);

      assertTrue(one, one.contains("<script") && one.contains("<style>"));
      // The script and style go to the page only once, with the first menu button.
      assertFalse(two, two.contains("<script") || two.contains("<style>"));
      assertTrue(two, two.contains("<div id=\"mnbttn2menu\""));
      assertTrue(two, two.contains("<button type=\"button\" id=\"mnbttn2\" onclick=\"popupButtonMenu(this,'mnbttn2menu');\">Two</button>"));
   }

   @Test
   public void linkOutsideAMenuButtonFailsThePage() throws Exception {
      try {
         // LinkTag finds its menu button through the parent chain, so a null parent must end in a
         // JspException.
         link(null, "/lost", "Lost", null);
         fail("a link with no menu button must fail");
      } catch (JspException e) {
         assertEquals("Could not find ancestor MenuButton", e.getMessage());
      }
   }

   @Test
   public void menuButtonWithoutLinksWritesOnlyTheSharedCodeButStillCounts() throws Exception {
      // An empty button writes no div or button, yet the next button gets mnbttn2, so the counter
      // still advances.
      String empty = close(open(menuButton("Empty")));
      MenuButtonTag next = open(menuButton("Next"));
      link(next, "/n", "N", null);
      String out = close(next);

      assertTrue(empty, empty.contains("<script"));
      assertFalse(empty, empty.contains("<div") || empty.contains("<button"));
      assertTrue(out, out.contains("id=\"mnbttn2\""));
   }

   @Test
   public void givenAttributesReplaceTheDefaultsAndAreEscaped() throws Exception {
      // Text is HTML-escaped: & becomes &amp;, " becomes &quot;, ' becomes &#39; and < becomes
      // &lt;. A given id replaces the numbered one.
      MenuButtonTag tag = menuButton("Tom & \"Jerry\"");
      tag.setId("tools");
      tag.setMenuStyle("color:red;");
      tag.setButtonStyle("width:5em;");
      tag.setTitle("a<b");
      open(tag);
      link(tag, "/q?a=1&b='2'", "Query", "fancy");
      String out = close(tag);

      assertTrue(out, out.contains("<div id=\"toolsmenu\" class=\"menubutton\" style=\"color:red;\""));
      assertTrue(out, out.contains("<li value=\"0\"><div class=\"fancy\"><a href=\"/q?a=1&amp;b=&#39;2&#39;\">Query</a></div></li>"));
      assertTrue(out, out.contains("<button type=\"button\" id=\"tools\" style=\"width:5em;\""
            + " onclick=\"popupButtonMenu(this,'toolsmenu');\" title=\"a&lt;b\">Tom &amp; &quot;Jerry&quot;</button>"));
   }
}
