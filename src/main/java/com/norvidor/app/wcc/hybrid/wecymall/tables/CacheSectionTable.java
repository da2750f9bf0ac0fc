/*
 * Maps one downloaded section to a row of the ORMLite table cache_section, recording its owning
 * course, its position, name, info, source URL and the local path of the downloaded file.
 */
package com.norvidor.app.wcc.hybrid.wecymall.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cache_section")
public class CacheSectionTable {

    /**
     * Row key the database assigns on insert; CacheSectionDao identifies a section by the pair
     * section_id and parent_id rather than by this value.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "section_id")
    private int section_id;

    /**
     * Position within the course; CacheSectionDao.getAllByCourse sorts ascending on this column,
     * and saveTask fills it from the section bean's Vindex.
     */
    @DatabaseField(columnName = "index")
    private int index;

    /**
     * Holds the course_id of the owning course, copied from the task's course bean in saveTask,
     * which is what links a section row to a CacheCourseTable row.
     */
    @DatabaseField(columnName = "parent_id")
    private int parent_id;

    @DatabaseField(columnName = "section_name")
    private String section_name;

    @DatabaseField(columnName = "section_info")
    private String section_info;

    /**
     * Path of the downloaded file on the device; existFile counts a section as present only if a
     * file exists at this path.
     */
    @DatabaseField(columnName = "local_path")
    private String localPath;

    @DatabaseField(columnName = "url")
    private String url;

    public int getId() {
        return id;
    }

    public int getSection_id() {
        return section_id;
    }

    public int getIndex() {
        return index;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getSection_info() {
        return section_info;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setSection_info(String section_info) {
        this.section_info = section_info;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CacheSectionTable{" +
                "id=" + id +
                ", section_id=" + section_id +
                ", index=" + index +
                ", parent_id=" + parent_id +
                ", section_name='" + section_name + '\'' +
                ", section_info='" + section_info + '\'' +
                ", localPath='" + localPath + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
