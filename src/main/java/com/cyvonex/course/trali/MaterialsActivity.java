/*
 * Shows one class's courseware documents as a tappable list and opens the chosen one. onCreate
 * first calls loadMaterials, which turns the injected pptData into a TrailList of TrailItem rows,
 * then binds that list to a ListView through a CommonAdapter. A tap routes either to the PPT
 * viewer with the row's DbyCoursewareUrl or to the row's own URL used as a route path, and passes
 * on the injected process value.
 */
package com.cyvonex.course.trali;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;
import com.cyvonex.commonui.adapter.CommonAdapter;
import com.cyvonex.commonui.adapter.ViewHolder;
import com.cyvonex.course.R;
import com.cyvonex.log.Logger;

/**
 * 资料显示页
 */
@Route(path = "/course/materials")
public class MaterialsActivity extends SuperActivity {

    /**
     * These values are compared with pptData.coursewareUrlType and with each TrailItem type to
     * decide how a row is built and opened.
     */
    public static final String DYNAMIC_COURSEWARE = "dynamicCourseware";
    public static final String STATIC_COURSEWARE = "staticCourseware";
    @Autowired(name = "process")
    public String process;
    @Autowired(name = "class_ppt_data")
    PPTInfoResponse.CoursewareV1 pptData;
    /**
     * classId and serialNumber are forwarded only on the static courseware route.
     */
    @Autowired(name = "class_id")
    String classId;
    @Autowired(name = "sn")
    String serialNumber;
    private ListView materialsList;
    private TrailList trailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        showBackBar();
        // This call must come before the adapter is built below, because the adapter takes
        // trailList and loadMaterials is what creates it.
        loadMaterials();
        materialsList = (ListView) findViewById(R.id.materials_list);
        // The empty header and footer count in ListView positions, but taps are handled on each
        // row's own view, so they do not shift which item opens.
        materialsList.addHeaderView(new View(this));
        materialsList.addFooterView(new View(this));

        CommonAdapter<TrailItem> adapter = new CommonAdapter<TrailItem>(this, R.layout.layout_materials_list_item, trailList) {
            @Override
            public void convert(ViewHolder holder, TrailItem item) {
                View convertView = holder.getConvertView();
                TextView titleView = (TextView) holder.getConvertView().findViewById(R.id.materials_title);
                titleView.setText(item.getTitle());

                // The row's item is stored as a tag and read back on click, so a recycled row
                // opens the item it was last bound to.
                convertView.setTag(R.id.materials_title, item);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrailItem item = (TrailItem) convertView.getTag(R.id.materials_title);
                        // A row opens only when its type and its target agree: a static row needs
                        // a DbyCoursewareUrl and a dynamic row needs a non-empty URL. Any other
                        // row ignores the tap.
                        if (TextUtils.equals(item.getType(), STATIC_COURSEWARE) && item.getDbyUrl() != null) {
                            Router.getInstance().build("/classmaterial/ppt")
                                    .withString("title", "Course Name: " + item.getTitle())
                                    .withString("process", process)
                                    .withObject("class_ppt", item.getDbyUrl())
                                    .withString("class_id", classId)
                                    .withString("sn", serialNumber)
                                    .navigation();
                        } else if (TextUtils.equals(item.getType(), DYNAMIC_COURSEWARE)
                                && !TextUtils.isEmpty(item.getUrl())) {
                            // The dynamic item's URL is itself the route path.
                            Router.getInstance().build(item.getUrl())
                                    .withString("process", process)
                                    .navigation();
                        }
                    }
                });

            }
        };
        materialsList.setAdapter(adapter);
    }

    @Override
    public void retryLoad() {

    }

    private void loadMaterials() {
        // trailList is replaced with a new, possibly empty list before the null check, so the
        // adapter gets a list even when pptData is null.
        trailList = new TrailList();
        if (pptData == null) {
            return;
        }
        Logger.debug("MaterialsActivity", pptData.toString());
        // coursewareUrlType selects at most one of the two blocks. For example, a static type with
        // three dbyCoursewareUrl entries, one of them null, yields two rows, and any
        // editorPreviewUrlV2 entries are ignored.
        if (TextUtils.equals(pptData.coursewareUrlType, STATIC_COURSEWARE)
                && pptData.dbyCoursewareUrl != null) {
            for (PPTInfoResponse.CoursewareV1.DbyCoursewareUrl coursewareUrl : pptData.dbyCoursewareUrl) {
                if (coursewareUrl != null) {
                    trailList.add(coursewareUrl.originalDocName, STATIC_COURSEWARE, coursewareUrl);
                }
            }
        }
        if (TextUtils.equals(pptData.coursewareUrlType, DYNAMIC_COURSEWARE)
                && pptData.editorPreviewUrlV2 != null) {
            for (PPTInfoResponse.CoursewareV1.EditorPreviewUrlV2 editorPreviewUrlV2 : pptData.editorPreviewUrlV2) {
                if (editorPreviewUrlV2 != null) {
                    trailList.add(editorPreviewUrlV2.originalDocName, DYNAMIC_COURSEWARE, editorPreviewUrlV2.editorPreviewUrl);
                }
            }
        }
    }

}
