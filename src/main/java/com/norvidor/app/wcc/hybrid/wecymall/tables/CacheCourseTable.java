/*
 * Maps one cached course to a row of the ORMLite table cache_course, holding its course id, image
 * path, name and info alongside a database-generated row id.
 */
package com.norvidor.app.wcc.hybrid.wecymall.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cache_course")
public class CacheCourseTable {

    /**
     * ORMLite needs a no-argument constructor to build instances from query results.
     */
    public CacheCourseTable(){
    }

    /**
     * Row key the database assigns on insert; CacheCourseDao looks courses up by course_id
     * instead, and this mapping puts no unique constraint on course_id.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "course_id")
    private int course_id;

    @DatabaseField(columnName = "img_path")
    private String img_path;

    @DatabaseField(columnName = "course_name")
    private String course_name;

    @DatabaseField(columnName = "course_info")
    private String course_info;

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_info() {
        return course_info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_info(String course_info) {
        this.course_info = course_info;
    }
}
