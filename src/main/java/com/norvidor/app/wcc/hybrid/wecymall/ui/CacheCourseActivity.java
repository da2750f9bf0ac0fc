/*
 * Shows the courses stored in the local cache table as a list and opens the section screen for the
 * course the user taps. onCreate sets the layout and injects the annotated views before building
 * the list, because initListData uses listView at once. A tapped row passes that course's id to
 * CacheSectionActivity under the "id" extra.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fast.wcc.box.ViewUtils;
import com.fast.wcc.utils.L;
import com.fast.wcc.view.annotation.ViewInject;
import com.fast.wcc.view.annotation.event.OnClick;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.adapters.CacheCourseAdapter;
import com.norvidor.app.wcc.hybrid.wecymall.app.BaseActivity;
import com.norvidor.app.wcc.hybrid.wecymall.tables.CacheCourseTable;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheCourseDao;

import java.sql.SQLException;
import java.util.List;

public class CacheCourseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView)
    ListView listView;
    List<CacheCourseTable> allCourse;
    CacheCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cachecourse);
        //使用注解，自动加载所有使用注解形式声明的属性
        ViewUtils.inject(this);
        initListData();
    }

    private void initListData() {
        listView.setOnItemClickListener(this);
        try {
            CacheCourseDao dao = new CacheCourseDao(this);
            // Loads every cached course row. onItemClick reads this same list by position, so it
            // must stay the list that is handed to the adapter.
            allCourse = dao.getAll();
            L.d("共"+allCourse.size()+"集课程");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter = new CacheCourseAdapter(CacheCourseActivity.this, R.layout.item_cachecourse, allCourse);
        listView.setAdapter(adapter);
    }

    /**
     * 返回事件
     *
     * @param view
     */
    @OnClick(R.id.back)
    private void back(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CacheCourseActivity.this, CacheSectionActivity.class);
        // The "id" key must match what CacheSectionActivity reads with getIntExtra in its
        // onCreate.
        intent.putExtra("id", allCourse.get(position).getCourse_id());
        startActivity(intent);
    }
}
