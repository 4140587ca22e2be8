/*
 * Wraps the file server calls: getting an upload token, posting image files to an upload URL, and
 * turning the server's reply into upload details. The Token lookups return a token id and an
 * upload URL. uploadImageFile takes a URL as its token argument and posts each file as an
 * "attachment" form part. Its inline parser fills a FileUploadResult from the raw JSON or XML text
 * and records each local file's decoded image bounds in sizeMap. A FileUploadResultDetail can then
 * be turned into a JSON attachment parameter, whose thumbnail URL comes from convertThumbnailUrl.
 */
package com.sybenex.nc2sdk.api;

import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApiWork;
import com.sybenex.nc2sdk.api.ne.Nc2NeFileFormData;
import com.sybenex.nc2sdk.api.ne.Nc2NeProgressListener;
import com.sybenex.nc2sdk.api.ne.Nc2NeRequest;
import com.sybenex.ne.Ne;

import tools.logging.debug.core.DebugLogger;

import okhttp3.MediaType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 파일 서버 API
 */
public class Nc2FileServer extends Nc2Api {
    /**
     * 썸네일 크기 enum
     */
    public static enum ThumbnailSize {
        /**
         * Each constant holds the path word that convertThumbnailUrl puts in place of the download
         * segment of a URL.
         */
        NORMAL("download_thumbnail"),
        LARGE("download_thumblarge"),
        MOBILE("download_mobile");

        /**
         * Package-visible so convertThumbnailUrl can read it directly.
         */
        String value;

        ThumbnailSize(String value) {
            this.value = value;
        }

    }

    /**
     * 다운로드 URL 을 해당 크기의 썸네일 URL 로 변환
     *
     * @param size
     * @param url
     * @return
     */
    public static String convertThumbnailUrl(ThumbnailSize size, String url) {
        return url.replaceFirst("[0-9a-zA-Z]*download[0-9a-zA-Z]*", size.value);
    }

    /**
     * Holds the pair returned by the token lookups. Both fields are public, and the code here sets
     * them only in the constructor.
     */
    public static class Token {
        /**
         * 토큰 식별자
         */
        public String tokenId;
        /**
         * 파일 업로드 URL
         */
        public String uploadUrl;

        public Token(String tokenId, String uploadUrl) {
            this.tokenId = tokenId;
            this.uploadUrl = uploadUrl;
        }

        @Override
        public String toString() {
            return "Token{" +
                    "tokenId='" + tokenId + '\'' +
                    ", uploadUrl='" + uploadUrl + '\'' +
                    '}';
        }

        public static class Board {
            /**
             * 게시글 이미지 토큰
             *
             * @param callback
             * @param boardAliasName
             * @return
             */
            public static Nc2ApiResponse<Token> get(String boardAliasName, Nc2ApiCallback<Token> callback) {
                // A null service alias makes the three-argument overload fall back to the app's
                // own alias.
                return get(null, boardAliasName, callback);
            }

            public static Nc2ApiResponse<Token> get(String serviceAlias, String boardAliasName, Nc2ApiCallback<Token> callback) {
                // Sends service_alias and board_alias as name/value pairs, and an empty or null
                // serviceAlias is replaced by Nc2Sdk.getAppIdOrServiceAlias(). The second argument
                // of execute is true only when a callback was given.
                return execute(makeWork(Api.FileServerTokenBoard, callback,
                        "service_alias", serviceAlias == null || serviceAlias.isEmpty() ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias
                        , "board_alias", boardAliasName), callback != null);
            }

            /**
             * 게시글 이미지 토큰
             *
             * @param boardAliasName
             * @return
             */
            public static Nc2ApiResponse<Token> get(String boardAliasName) {
                return get(boardAliasName, null);
            }

        }

        public static class ProfileImage {
            /**
             * 사용자 프로필 이미지 토큰
             *
             * @param callback
             * @return
             */
            public static Nc2ApiResponse<Token> get(Nc2ApiCallback<Token> callback) {
                // No name/value pairs are passed to makeWork for this lookup.
                return execute(makeWork(Api.FileServerTokenProfileImage, callback), callback != null);
            }

            public static Nc2ApiResponse<Token> get() {
                return get(null);
            }
        }

    }

    /**
     * 파일 첨부 결과 object
     */
    public static class FileUploadResultDetail {
        /**
         * NPS 내부 생성 ID (u0000000000)
         */
        public String id;
        /**
         * 파일명
         */
        public String name;
        /**
         * 다운로드 URL
         */
        public String url;
        /**
         * 토큰 업로드 URL
         */
        public String tempUploadUrl;
        /**
         * 파일 사이즈
         */
        public long size;
        /**
         * 성공 여부 (true/false)
         */
        public boolean successed;
        /**
         * 파일 확장자 값(1~7) 파라미터를 적용하여 1~6까지의 이미지 thumbnail_type의 값을 스크린 픽셀로 입력할 경우 파라미터로 입력된 픽셀과 가장가까운 크기의 썸네일이 제공된다.
         */
        public int type;

        /**
         * These are set only through setWidth and setHeight and stay 0 otherwise. toString leaves
         * them out.
         */
        public int _width;
        public int _height;

        @Override
        public String toString() {
            return "FileUploadResultDetail{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", tempUploadUrl='" + tempUploadUrl + '\'' +
                    ", size=" + size +
                    ", successed=" + successed +
                    ", type=" + type +
                    '}';
        }

        public void setWidth(int width) {
            this._width = width;
        }

        public void setHeight(int _height) {
            this._height = _height;
        }

        /**
         * 게시물 등록시 첨부이미지 파라미터로 사용되는 JSON 문자열을 만드는 역활을 한다.
         *
         * @return JSON String
         */
        public String toJsonParameter() {
            JSONObject result;
            try {
                result = new JSONObject();
                // Width and height are written as stored, so a size that was never set appears as
                // 0.
                result.put("width", _width);
                result.put("height", _height);
                // The URL is form-encoded with UTF-8, so inside the JSON value "/" becomes "%2F"
                // and ":" becomes "%3A".
                result.put("downloadurl", URLEncoder.encode(url, "UTF-8"));
                // The thumbnail URL is the LARGE variant made from the same download URL before it
                // is encoded.
                result.put("thumbnailurl", URLEncoder.encode(convertThumbnailUrl(ThumbnailSize.LARGE, url), "UTF-8"));
            } catch (JSONException e) {
                DebugLogger.d(e);
                return null;
            } catch (UnsupportedEncodingException e) {
                DebugLogger.d(e);
                return null;
            }

            return result.toString();
        }

    }

    /**
     * Holds the raw upload reply in uploadResult and rebuilds the parsed details from that text on
     * demand.
     */
    public static class FileUploadResult {
        /**
         * Each parseResult call replaces this list, so it reflects the text that was in
         * uploadResult at the last parse.
         */
        private List<FileUploadResultDetail> brief;
        /**
         * Maps a local file name, without its directory, to BitmapFactory options that hold the
         * decoded bounds. Files that share a name overwrite each other's entry.
         */
        public Map<String, Options> sizeMap;
        public String uploadResult;

        public FileUploadResult() {
            sizeMap = new HashMap<String, Options>();
        }

        /**
         * Parses uploadResult again on every call and returns the fresh list. A checked parse
         * failure is printed, and whatever was parsed so far is returned.
         */
        public List<FileUploadResultDetail> getDetails() {
            try {
                parseResult();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return brief;
        }

        void parseResult() throws IOException, ParserConfigurationException, SAXException {
            // The list is reset first, so parsing twice does not duplicate entries.
            brief = new ArrayList<FileUploadResultDetail>();
            // A JSON reply (json=true) is an array of items with the same keys as the XML tags.
            if (this.uploadResult.trim().startsWith("[")) {
                try {
                    JSONArray items = new JSONArray(this.uploadResult);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        FileUploadResultDetail result = new FileUploadResultDetail();
                        result.id = item.optString("id", null);
                        result.name = item.optString("name", null);
                        result.url = item.optString("url", null);
                        result.tempUploadUrl = item.optString("tempuploadurl", null);
                        result.size = item.optLong("size");
                        result.successed = item.optBoolean("successed");
                        result.type = item.optInt("type");
                        this.brief.add(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Any reply that does not start with "[" is read as XML.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // DTD 와 외부 엔티티를 처리하지 않도록 설정
            try {
                // If this parser rejects the disallow-doctype feature, entity expansion is turned
                // off instead.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            // The string is re-encoded as UTF-8 bytes so the parser reads the same characters.
            Document dom = factory.newDocumentBuilder().parse(new ByteArrayInputStream(this.uploadResult.getBytes("utf-8")));
            // Each <item> element, at any depth, becomes one detail, in document order.
            NodeList items = dom.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                // Only direct children are examined. Text nodes and unknown tags match none of the
                // names and are skipped.
                NodeList nodeList = items.item(i).getChildNodes();
                FileUploadResultDetail result = new FileUploadResultDetail();
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Node node = nodeList.item(j);

                    if (node.getNodeName().equals("id")) {
                        result.id = node.getTextContent();
                    } else if (node.getNodeName().equals("name")) {
                        result.name = node.getTextContent();
                    } else if (node.getNodeName().equals("url")) {
                        result.url = node.getTextContent();
                    } else if (node.getNodeName().equals("tempuploadurl")) {
                        result.tempUploadUrl = node.getTextContent();
                    } else if (node.getNodeName().equals("size")) {
                        // Empty text leaves 0 here and for type.
                        result.size = TextUtils.isEmpty(node.getTextContent()) ? 0 : Long.parseLong(node.getTextContent());
                    } else if (node.getNodeName().equals("successed")) {
                        // Empty text gives false, and any text other than "true" in any letter
                        // case also gives false.
                        result.successed = TextUtils.isEmpty(node.getTextContent()) ? false : Boolean.parseBoolean(node.getTextContent());
                    } else if (node.getNodeName().equals("type")) {
                        result.type = TextUtils.isEmpty(node.getTextContent()) ? 0 : Integer.parseInt(node.getTextContent());
                    }
                }
                // A detail is added even when none of its children matched, with every field left
                // at its default.
                this.brief.add(result);
            }
        }
    }

    /**
     * 이미지 업로드 <br/>
     *
     * @param token URL
     * @param files 업로드 파일들
     * @return
     */
    public static FileUploadResult uploadImageFile(String token, String... files) {
        // Asks for an XML reply and passes no progress listener.
        return uploadImageFile(token, false, files);
    }

    /**
     * 이미지 업로드 <br/>
     *
     * @param token  URL
     * @param isJson JSON 형식으로 받을꺼면 true <br/>false 이면 응답 결과가 XML 형식
     * @param files  업로드 파일들
     * @return
     */
    public static FileUploadResult uploadImageFile(String token, final boolean isJson, String... files) {
        return uploadImageFile(token, isJson, null, files);
    }

    /**
     * 이미지 업로드 <br/>
     *
     * @param token  URL
     * @param isJson JSON 형식으로 받을꺼면 true <br/>false 이면 응답 결과가 XML 형식
     * @param files  업로드 파일들
     * @return
     */
    public static FileUploadResult uploadImageFile(String token, final boolean isJson, final Nc2NeProgressListener progressListener, final String... files) {
        // No files means no request is made and the result is null.
        if (files == null || files.length == 0) return null;

        List<Nc2NeFileFormData> formDataList = new ArrayList<Nc2NeFileFormData>(files.length);

        for (String file : files) {
            // "jpg" is the fallback used when the name cannot be split.
            String extension = "jpg";
            try {
                // The extension is the last dot-separated part of the name, so "a.b.png" gives
                // "png". A name without a dot throws inside the try and keeps "jpg", which gives the
                // media type "image/jpg".
                String[] nameParts = new File(file).getName().split("\\.");
                extension = nameParts[Math.max(1, nameParts.length - 1)];
            } catch (Exception e) {
                DebugLogger.d(e);
            }
            // The extension keeps its letter case, so "cat.PNG" gives the media type image/PNG.
            formDataList.add(new Nc2NeFileFormData("attachment", file, MediaType.parse(String.format("image/%s", extension))));
        }

        // The file parts and the listener, which may be null, reach the request layer only through
        // these extras keys.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("file_form_data", formDataList);
        extras.put("progress_listener", progressListener);
        // The reply format is chosen by appending ?json=true or ?xml=true to the token URL.
        Nc2NeRequest.JBuilder<FileUploadResult> jbulder = new Nc2NeRequest.JBuilder<FileUploadResult>(FileUploadResult.class)
                .baseUrl(token + (isJson ? "?json=true" : "?xml=true"))
                .httpMethod("POST")
                .extras(extras);

        // The response is parsed as JSON or XML, as isJson asked. Parse failures are logged and
        // leave the detail list empty or partial.
        Nc2NeApiWork work = new Nc2NeApiWork(jbulder.build(), new Nc2Parser() {
            @Override
            public <T> T parse(Class<T> resultCls, String result) {
                // resultCls is not used: a FileUploadResult is always built from the raw reply
                // text.
                FileUploadResult uploadResult = new FileUploadResult();
                uploadResult.uploadResult = result;
                try {
                    uploadResult.parseResult();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Image sizes come from the local files, read after the reply is parsed, not from
                // the server.
                for (String file : files) {
                    File imageFile = new File(file);
                    Options opts = new Options();
                    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                    // The returned bitmap is not kept.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file, opts);
                    uploadResult.sizeMap.put(imageFile.getName(), opts);
                }
                return (T) uploadResult;
            }
        });
        // Uses Ne's execute rather than enqueue, and returns its result cast to FileUploadResult.
        return (FileUploadResult) Ne.Companion.get().execute(work).getResult();
    }
}
