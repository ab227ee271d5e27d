package com.sysalor.aichat.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kotlin.Pair;

/** The image-link rules of AI replies: which markdown images are taken, and what text is left. */
public class ChatTextKtTest {

    @Test
    public void imageLinkIsTakenFromAsciiOrFullWidthBracketsOnlyWithNologo() {
        Pair<?, ?> ascii = ChatTextKt.extractImageLink(
                "Here it is:\n![a fox](http://h/p.png?prompt=fox&nologo=true)\nEnjoy!");
        assertEquals("http://h/p.png?prompt=fox&nologo=true", ascii.getFirst());
        assertEquals("Here it is:\n(---split)\nEnjoy!", ascii.getSecond());

        Pair<?, ?> fullWidthParens = ChatTextKt.extractImageLink("Look ![owl]\uff08http://h/o.png?nologo=true\uff09 done");
        assertEquals("http://h/o.png?nologo=true", fullWidthParens.getFirst());
        assertEquals("Look (---split) done", fullWidthParens.getSecond());

        // without nologo=true, or split over lines, it is no image of the service: text stays as is
        String plain = "![map](http://h/map.png) and ![x](http://h/\nx.png?nologo=true)";
        Pair<?, ?> none = ChatTextKt.extractImageLink(plain);
        assertEquals("", none.getFirst());
        assertEquals(plain, none.getSecond());

        // two pictures: the first link is kept, both are cut out
        Pair<?, ?> two = ChatTextKt.extractImageLink("A ![1](http://h/1?nologo=true) B ![2](http://h/2?nologo=true) C");
        assertEquals("http://h/1?nologo=true", two.getFirst());
        assertEquals("A (---split) B (---split) C", two.getSecond());
    }

    @Test
    public void splitContentKeepsTheTextAroundThePicture() {
        assertEquals("Here it is:\n\nEnjoy!", ChatTextKt.splitContent("Here it is:  (---split)  \nEnjoy!"));
        assertEquals("Only text\n\n", ChatTextKt.splitContent("Only text"));
        assertEquals("A\n\nB ", ChatTextKt.splitContent("A (---split) B (---split) C"));
    }
}
