/*
 * Pulls the fields of an Aadhaar QR payload out of its XML with a pull parser and returns them on
 * a new AadhaarCard, together with the unchanged input text. Parsing walks the events up to the
 * first start tag that carries a uid attribute, copies that tag's attributes and stops there.
 */
package com.garmedor.model;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the XML text of an Aadhaar QR code, an element such as
 * &lt;PrintLetterBarcodeData uid=".." name=".." gender=".." yob=".." ... pc=".."/&gt;,
 * into an AadhaarCard. Attributes the element lacks stay null.
 */
public class AadhaarXMLParser {

    public AadhaarCard parse(String xml) throws XmlPullParserException, IOException {
        AadhaarCard card = new AadhaarCard();
        // The raw text is kept even when no element has a uid; in that case every other field
        // stays null.
        card.originalXML = xml;

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Elements without a uid are skipped, so a wrapping root element does not end the
            // search. Only the first element that has a uid is read.
            if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "uid") != null) {
                card.uid = parser.getAttributeValue(null, "uid");
                card.name = parser.getAttributeValue(null, "name");
                card.gender = parser.getAttributeValue(null, "gender");
                card.yob = parser.getAttributeValue(null, "yob");
                card.dob = parser.getAttributeValue(null, "dob");
                card.co = parser.getAttributeValue(null, "co");
                card.house = parser.getAttributeValue(null, "house");
                card.lm = parser.getAttributeValue(null, "lm");
                card.loc = parser.getAttributeValue(null, "loc");
                card.vtc = parser.getAttributeValue(null, "vtc");
                card.po = parser.getAttributeValue(null, "po");
                card.dist = parser.getAttributeValue(null, "dist");
                card.subdist = parser.getAttributeValue(null, "subdist");
                card.state = parser.getAttributeValue(null, "state");
                // The attribute is named pc but is stored in pincode.
                card.pincode = parser.getAttributeValue(null, "pc");
                // Leaving here means no later element can overwrite the fields and the rest of the
                // text is never read. Only malformed XML before this element makes next() throw.
                break;
            }
            event = parser.next();
        }
        return card;
    }
}
