/*
 * Holds one blog entry and maps it to the BLOGDATA table through the SQLighter database from
 * Bootstrap, and to a Parcel so it can travel in bundles. Query helpers build SQL text, run it and
 * turn each result row into an object through the row constructor, whose column indexes follow the
 * fixed seven-column SELECT order. save looks the id up first, then updates or inserts with the
 * same seven bound parameters. Database exceptions are printed and swallowed, so callers get empty
 * or partial lists, null, or no change instead.
 */
package com.lantarix;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantarix.common.Bootstrap;
import com.vals.a2ios.sqlighter.intf.SQLighterDb;
import com.vals.a2ios.sqlighter.intf.SQLighterRs;

import java.util.ArrayList;
import java.util.List;

public class BlogData implements Parcelable{

    private Integer blogId;
    private String topic;
    private String content;
    private String imageUrl;
    private String criteria;
    private String status;
    private Integer qOrder;

    public BlogData(Integer blogId, String topic,String content, String imageUrl,
                    String criteria, String status, Integer qOrder ){
        this.blogId = blogId;
        this.topic=topic;
        this.content=content;
        this.imageUrl = imageUrl;
        this.criteria=criteria;
        this.status = status;
        this.qOrder = qOrder;
    }

    /**
     * Reads by position, so a query must select BLOGID, TOPIC, CONTENT, IMAGEURL, CRITERIA,
     * STATUS, QORDER in that order; a null row leaves every field null.
     */
    public BlogData(SQLighterRs rs){
        if(rs!=null){
            blogId = rs.getInt(0);
            topic = rs.getString(1);
            content = rs.getString(2);
            imageUrl = rs.getString(3);
            criteria = rs.getString(4);
            status = rs.getString(5);
            qOrder = rs.getInt(6);
        }
    }

    public static final Parcelable.Creator<BlogData> CREATOR = new Parcelable.Creator<BlogData>() {
        public BlogData createFromParcel(Parcel in) {
            return new BlogData(in);
        }

        public BlogData[] newArray(int size) {
            return new BlogData[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected BlogData(Parcel in) {
        if(in!=null){
            blogId = in.readInt();
            topic = in.readString();
            content = in.readString();
            imageUrl = in.readString();
            criteria = in.readString();
            status = in.readString();
            qOrder = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(dest!=null){
            // writeInt unboxes blogId and qOrder, so both must be non-null before parceling.
            dest.writeInt(blogId);
            dest.writeString(topic);
            dest.writeString(content);
            dest.writeString(imageUrl);
            dest.writeString(criteria);
            dest.writeString(status);
            dest.writeInt(qOrder);
        }

    }

    /**
     * Returns only rows whose CRITERIA is 'visible', highest QORDER first; on a database error the
     * rows read so far, or none, come back.
     */
    public static List<BlogData> listAllDescOrder(){
        List<BlogData> resultList = new ArrayList<>();
        try {
            SQLighterDb sqLighterDb = Bootstrap.getInstance().getSqLighterDb();
            SQLighterRs rs = sqLighterDb.executeSelect("SELECT BLOGID, TOPIC, CONTENT, IMAGEURL, CRITERIA, STATUS, QORDER FROM BLOGDATA WHERE CRITERIA = 'visible' ORDER BY QORDER DESC");
            while (rs.hasNext()) {
                resultList.add(new BlogData(rs));
            }
            if(rs!=null){
                rs.close();
            }
        } catch(Exception e) {

            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Runs the SELECT text as given; its columns must follow the row constructor's order.
     */
    public static List<BlogData> findWithQuery(final String query){
        List<BlogData> resultList = new ArrayList<>();
        try {
            SQLighterDb sqLighterDb = Bootstrap.getInstance().getSqLighterDb();
            SQLighterRs rs = sqLighterDb.executeSelect(query);
            while (rs.hasNext()) {
                resultList.add(new BlogData(rs));
            }
            if(rs!=null){
                rs.close();
            }
        } catch(Exception e) {

            e.printStackTrace();
        }
        return resultList;
    }

    public static List<BlogData> findWithWhereClause(final String whereClause){
        String sql  =  "SELECT BLOGID, TOPIC, CONTENT, IMAGEURL, CRITERIA, STATUS, QORDER FROM BLOGDATA WHERE " + whereClause;
        return findWithQuery(sql);
    }

    /**
     * For id 5 the query ends in WHERE BLOGID = 5; the first matching row is returned, or null
     * when none match or the query fails.
     */
    public static BlogData findById(final Long id){
        String sql  =  "BLOGID = "+id;
        List<BlogData> results = findWithWhereClause(sql);
        if(results!=null && results.size()!=0){
            return results.get(0);
        }
        return null;
    }

    public static void deleteAll(){
        SQLighterDb sqLighterDb  = Bootstrap.getInstance().getSqLighterDb();
        try{
            sqLighterDb.executeChange("DELETE FROM BLOGDATA");
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs non-null blogId and qOrder, both unboxed below.
     */
    public void save(){
        try{
            SQLighterDb sqLighterDb  = Bootstrap.getInstance().getSqLighterDb();
            // The lookup runs before any parameter is added, and its result chooses between UPDATE
            // and INSERT.
            BlogData currentBlog = BlogData.findById(this.blogId.longValue());

            // The seven parameters follow the placeholder order of both statements below; the
            // UPDATE also writes BLOGID back to its own value.
            sqLighterDb.addParam(this.blogId.intValue());
            sqLighterDb.addParam(this.topic);
            sqLighterDb.addParam(this.content);
            sqLighterDb.addParam(this.imageUrl);
            sqLighterDb.addParam(this.criteria);
            sqLighterDb.addParam(this.status);
            sqLighterDb.addParam(this.qOrder.intValue());

            if(currentBlog!=null){
                sqLighterDb.executeChange("UPDATE BLOGDATA SET BLOGID = ?, TOPIC = ?, CONTENT = ?, IMAGEURL = ?, CRITERIA = ?, STATUS = ?, QORDER = ? where BLOGID = "+this.blogId.toString());
            } else{
                sqLighterDb.executeChange("INSERT INTO BLOGDATA (BLOGID, TOPIC, CONTENT, IMAGEURL, CRITERIA, STATUS, QORDER) VALUES (?,?,?,?,?,?,?)");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the table if absent and inserts one row with id 1, a topic and content, leaving the
     * other four columns null.
     */
    private static void createTableAndInsetValue(){
        SQLighterDb sqLighterDb  = Bootstrap.getInstance().getSqLighterDb();
        try{
            sqLighterDb.executeChange("CREATE TABLE IF NOT EXISTS BLOGDATA(BLOGID INTEGER, TOPIC TEXT, CONTENT TEXT, IMAGEURL TEXT, CRITERIA TEXT, STATUS TEXT, QORDER INTEGER)");

            sqLighterDb.addParam(1L);
            sqLighterDb.addParam("Testing");
            sqLighterDb.addParam("Hello CrackIt");

            sqLighterDb.executeChange("INSERT INTO BLOGDATA (BLOGID, TOPIC, CONTENT) VALUES (?,?,?)");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getBlogId() {
        return blogId;
    }

    public void setBlogId(Integer blogId) {
        this.blogId = blogId;
    }

    public Integer getQOrder() {
        return qOrder;
    }

    public void setQOrder(Integer qOrder) {
        this.qOrder = qOrder;
    }


}
