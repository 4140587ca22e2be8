/*
 * Turns a Talk notification XML string into the sender's identifiers, message text, location
 * alias, sequence number, center, alias, app id and an optional list of media extensions.
 * setParsingData runs the superclass parser, stores rawData, then walks the string with an
 * XmlPullParser, using tagStack to look at parents and grandparents. Flat elements map straight to
 * fields. Each MediaExtension becomes an entry whose type comes from Type and whose value is
 * either Value's plain text or, when Value holds child elements, a rebuilt XML fragment.
 * beforeText links these steps: Value's own text sets it, Value's end tag clears it, and children
 * are appended only while it is set.
 */
package com.sybenex.nc2sdk.channel.api;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Nc2NotificationTalk extends Nc2BaseTarget {
/*
<?xml version="1.0"?><NcChatApi xmlns="sybenex.com" Method="Notification" Type="Talk">
    <UserId>userA</UserId>
    <GameAccountId>lion</GameAccountId>
    <Text>hi</Text>
    <LocationAlias>sdsds^00000000000000000000000000000000^00000000000000000000000000000000</LocationAlias>
    <MsgSeq>6033226493464004608</MsgSeq>
    <UserCenter>0</UserCenter>
    <UserAlias>lion</UserAlias>
    <AppId>APP_ID</AppId>
</NcChatApi>
*/
    @Deprecated
    public String userId;
    @Deprecated
    public String gameAccountId;
    public String text;
    public String locationAlias;
    /**
     * A long is needed: the sample 6033226493464004608 is far beyond the int maximum of 2147483647
     * but within the long range.
     */
    public long msgSeq;
    public int userCenter;
    public String userAlias;
    public String appId;
    /**
     * Null until a MediaExtensions element contributes text; entries are appended in document
     * order and later steps always write into the last one.
     */
    public List<MediaExtension> mediaExtensions;

    public Nc2NotificationTalk(String _rawData) {
        super(_rawData);
    }

    public static Nc2NotificationTalk xmlParser(String _rawData) {
        return new Nc2NotificationTalk(_rawData);
    }

    @Override
    void setParsingData(String _rawData) {
        super.setParsingData(_rawData);
        rawData = _rawData;

        boolean tagInside = false;
        // Set once a Value's own text has been seen and cleared when that Value closes; child
        // elements of Value are written into the value only while it is true.
        boolean beforeText = false;
        String tagName = null;
        List<String> tagStack = new ArrayList<>();
        tagStack.clear();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader( _rawData ) );
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xpp.getName();
                        tagStack.add(tagName);
                        tagInside = true;
                        break;

                    case XmlPullParser.TEXT:
                        // Only text directly after an opening tag is considered; text after a
                        // closing tag is skipped because the end-tag branch clears tagInside.
                        if (tagInside)
                        {
                            if (tagName.equals("UserId"))
                            {
                                this.userId = xpp.getText();
                            }
                            if (tagName.equals("GameAccountId"))
                            {
                                this.gameAccountId = xpp.getText();
                            }
                            if (tagName.equals("Text"))
                            {
                                this.text = xpp.getText();
                            }
                            if (tagName.equals("LocationAlias"))
                            {
                                this.locationAlias = xpp.getText();
                            }
                            if (tagName.equals("MsgSeq"))
                            {
                                // Parsed without trim, so the text must be digits only.
                                this.msgSeq = Long.valueOf(xpp.getText());
                            }
                            if (tagName.equals("UserCenter"))
                            {
                                this.userCenter = Integer.valueOf(xpp.getText());
                            }
                            if (tagName.equals("UserAlias"))
                            {
                                this.userAlias = xpp.getText();
                            }
                            if (tagName.equals("AppId"))
                            {
                                this.appId = xpp.getText();
                            }

                            // The list is created by the text that follows <MediaExtensions>, such
                            // as its indentation; the check below also creates it if that text was
                            // absent.
                            if(tagName.equals("MediaExtensions"))
                            {
                                this.mediaExtensions = new ArrayList<>();
                            }
                            // A new entry is appended only on a TEXT event right after an opening
                            // MediaExtension or Value whose parent is MediaExtensions. So
                            // <MediaExtension> followed by a newline adds one entry, and the Type
                            // and Value that follow write into it.
                            if(tagStack.size() > 1 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "MediaExtensions" ))
                            {
                                if(tagName.equals("MediaExtension") || tagName.equals("Value") )
                                {
                                    if ( this.mediaExtensions == null) {
                                        this.mediaExtensions = new ArrayList<MediaExtension>();
                                    }
                                    this.mediaExtensions.add(new MediaExtension());
                                }
                            }
                            // Type and Value are taken when their parent is MediaExtension or
                            // Value, and they always go to the last entry.
                            if(tagStack.size() > 2 && ( TextUtils.equals(tagStack.get(tagStack.size() - 2), "MediaExtension" ) || TextUtils.equals(tagStack.get(tagStack.size() - 2), "Value" ) ))
                            {
                                if(tagName.equals("Type"))
                                {
                                    if ( this.mediaExtensions != null) {
                                        this.mediaExtensions.get(this.mediaExtensions.size() - 1).type = xpp.getText();
                                    }
                                }
                                if(tagName.equals("Value"))
                                {
                                    if ( this.mediaExtensions != null) {
                                        // Text exactly equal to the platform line separator means
                                        // Value holds child elements rather than text, so value
                                        // starts as an empty string for the fragment appended
                                        // below; any other text is stored unchanged.
                                        if(xpp.getText() != null && xpp.getText().equals(System.getProperty("line.separator")))
                                        {
                                            this.mediaExtensions.get(this.mediaExtensions.size() - 1).value = "";
                                        }
                                        else
                                        {
                                            this.mediaExtensions.get(this.mediaExtensions.size() - 1).value = xpp.getText();
                                        }
                                    }
                                    beforeText = true;
                                }
                            }
                            // Writes a child element into value when it sits under a Value whose
                            // parent is MediaExtension or Value, or when it sits under MetaData
                            // with more than three open elements.
                            if(  (   tagStack.size() > 3 && ( TextUtils.equals(tagStack.get(tagStack.size() - 3), "MediaExtension" ) || TextUtils.equals(tagStack.get(tagStack.size() - 3), "Value" ) ) &&
                                     TextUtils.equals(tagStack.get(tagStack.size() - 2), "Value"))                  ||
                                    (   tagStack.size() > 3 && TextUtils.equals(tagStack.get(tagStack.size() - 2), "MetaData") ) )
                            {
                                if(beforeText)
                                {
                                    if ( this.mediaExtensions != null)
                                    {
                                        StringBuffer tmp = null;
                                        String strText = xpp.getText();

                                        // A child whose own text is just the line separator has
                                        // children of its own, so only its opening tag is
                                        // appended; otherwise the whole element is rebuilt.
                                        // Example: with value "" and a child <Url>a.png</Url>,
                                        // value becomes "<Url>a.png</Url>\n"; a <MetaData>
                                        // followed by a newline appends "<MetaData>\n".
                                        if(strText != null && strText.equals(System.getProperty("line.separator")))
                                        {
                                            tmp = new StringBuffer("<");
                                            tmp.append(tagName);
                                            tmp.append(">\n");
                                        }
                                        else
                                        {
                                            tmp = new StringBuffer("<");
                                            tmp.append(tagName);
                                            tmp.append(">");
                                            // TextUtils.isEmpty covers both null and empty text,
                                            // so such a child gets an empty body instead of the
                                            // word null.
                                            tmp.append( TextUtils.isEmpty(strText) ? "" : strText );
                                            tmp.append("</");
                                            tmp.append(tagName);
                                            tmp.append(">\n");
                                        }
                                        this.mediaExtensions.get(this.mediaExtensions.size() - 1).value += tmp.toString();
                                    }
                                }
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        tagName = xpp.getName();
                        // The stack is popped only after the checks below, so size - 2 still names
                        // the parent of the closing element.
                        tagInside = false;

                        // Closing a MetaData that sits directly under Value appends </MetaData>,
                        // matching the opening tag appended when its line-separator text was seen;
                        // its children were appended in between as complete elements.
                        if ( tagStack.size() > 3 &&
                                TextUtils.equals(tagName, "MetaData") &&
                                TextUtils.equals(tagStack.get(tagStack.size() - 2), "Value"))
                        {
                            this.mediaExtensions.get(this.mediaExtensions.size() - 1).value += "</MetaData>";
                        }
                        else if( tagStack.size() > 2 &&
                                ( TextUtils.equals(tagStack.get(tagStack.size()-2),"MediaExtension") ||
                                  TextUtils.equals(tagStack.get(tagStack.size()-2),"Value")          ) &&
                                  TextUtils.equals(tagName,"Value") )
                        {
                            // Closing an entry's Value clears beforeText, so text in later
                            // elements is no longer appended to that entry's value.
                            beforeText = false;
                        }
                        tagName = tagStack.remove(tagStack.size() - 1);
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException xmlPullParserException) {
            xmlPullParserException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    @Override
    public String toString() {
        super.toString();
        // mediaExtensions prints through the list's toString, or as null when no MediaExtensions
        // text was seen.
        return Nc2NotificationTalk.class.getSimpleName() +"{" +
                "UserId='" + userId + '\'' +
                ", GameAccountId='" + gameAccountId + '\'' +
                ", Text='" + text + '\'' +
                ", LocationAlias='" + locationAlias + '\'' +
                ", MsgSeq='" + msgSeq + '\'' +
                ", UserCenter='" + userCenter + '\'' +
                ", UserAlias='" + userAlias + '\'' +
                ", AppId='" + appId + '\'' +
                ", mediaExtensions='" + (mediaExtensions == null ? "null" :  mediaExtensions.toString()) + '}';
    }
}
