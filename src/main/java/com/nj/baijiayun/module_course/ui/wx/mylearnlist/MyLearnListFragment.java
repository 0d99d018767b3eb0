/*
 * Shows the courses of one type for one tab of MyCourseActivity. newInstance stores the type and
 * hide flag as arguments, and onAttach injects the presenter by hand through SubcomponentBuilder.
 * onViewCreated binds the presenter and asks it for the list; onDestroyView unbinds it.
 * setCourseList and onCourseRemoved are the MyLearnView calls that change the rows. A tap opens a
 * valid course's learning detail, or for an invalid one shows a dialog whose confirm asks the
 * presenter to remove it.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.nj.baijiayun.module_common.base.PageStatesView;
import com.nj.baijiayun.module_common.utils.DialogFactory;
import com.nj.baijiayun.module_common.widget.dialog.CommonMDDialog;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * One tab of MyCourseActivity: the courses of one type (hidden or open), removal of an invalid
 * course, and ClickSpan's link under the list.
 */
public class MyLearnListFragment extends Fragment implements MyLearnView, PageStatesView {
    /**
     * Argument keys; KEY_HIDE is also the intent extra key of MyCourseActivity.
     */
    static final String KEY_TYPE = "type";
    static final String KEY_HIDE = "hideCourseList";

    @Inject
    MyLearnPresenter presenter;
    private BaseMultipleTypeRvAdapter<Object> adapter;
    private View[] pageStates;

    /**
     * Kept as arguments rather than fields, so the type and flag survive the system recreating the
     * fragment.
     */
    static MyLearnListFragment newInstance(int type, boolean hideCourseList) {
        MyLearnListFragment fragment = new MyLearnListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putBoolean(KEY_HIDE, hideCourseList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injected on attach so presenter is set before onViewCreated uses it; each attach builds
        // a new presenter.
        new SubcomponentBuilder().create(this).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.course_fragment_my_learn_list, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.course_list);
        // The order is fixed (list, loading, no data, error) because loadOverlay takes index 1 as
        // the loading view.
        pageStates = new View[]{recyclerView, root.findViewById(R.id.course_list_loading),
                root.findViewById(R.id.course_list_no_data), root.findViewById(R.id.course_list_error)};
        adapter = AdapterFactory.createMyCourseAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Only MyCourseBean rows are added (setCourseList), so the cast holds for every row.
        adapter.setOnItemClickListener((holder, position, view, item) -> onCourseClick((MyCourseBean) item));
        String link = getString(R.string.course_list_link);
        SpannableString text = new SpannableString(getString(R.string.course_list_link_tip) + link);
        // Only the link at the end is clickable: a 10-character tip followed by a 4-character link
        // gives a span from 10 to 14.
        text.setSpan(new ClickSpan(this), text.length() - link.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView linkView = root.findViewById(R.id.course_list_link);
        linkView.setText(text);
        // Without a link movement method the TextView does not pass taps on to its clickable
        // spans.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The view is bound before the load so the results have a view to reach.
        presenter.takeView(this);
        presenter.loadCourseList(requireArguments().getInt(KEY_TYPE), requireArguments().getBoolean(KEY_HIDE));
    }

    @Override
    public void onDestroyView() {
        // Unbound before the view tree goes, since the adapter and page state views belong to it.
        presenter.dropView();
        super.onDestroyView();
    }

    /** An invalid course offers its removal; any other opens as in MyLearnActivity. */
    private void onCourseClick(MyCourseBean course) {
        // A valid course opens its learning detail and returns; only an invalid course reaches the
        // removal dialog.
        if (!course.isInvalid()) {
            ARouter.getInstance().build("/course/my_learned_detail")
                    .withInt("courseType", course.getCourseType())
                    .withInt("courseId", course.getCourseId())
                    .navigation();
            return;
        }
        CommonMDDialog dialog = DialogFactory.createMDDialog(getContext());
        dialog.setContentTxt(getString(R.string.course_invalid_remove_tip))
                .setPositiveTxt(getString(R.string.course_remove))
                .setOnPositiveClickListener(() -> {
                    // The dialog is dismissed first and the removal then requested; the row itself
                    // only goes when onCourseRemoved is called.
                    dialog.dismiss();
                    presenter.removeCourse(course.getCourseId());
                })
                .show();
    }

    @Override
    public void setCourseList(List<MyCourseBean> courses) {
        // Raw cast because the adapter holds Object rows; an empty list switches to the no-data
        // view after the adapter has been given it.
        adapter.addAll((List) courses, true);
        if (courses.isEmpty()) {
            showNoDataView();
        }
    }

    /** Drops the first row of the course, as MyLearnActivity does; the last one gone leaves the no-data view. */
    @Override
    public void onCourseRemoved(int courseId) {
        // Stops at the first match, so if the list held the course twice, one row would stay.
        for (int i = 0; i < adapter.getAllItems().size(); i++) {
            if (((MyCourseBean) adapter.getItem(i)).getCourseId() == courseId) {
                adapter.removeItem(i);
                break;
            }
        }
        if (adapter.getAllItems().isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public View[] pageStates() {
        return pageStates;
    }

    /** The fragment has no overlay: its loading view stands for it. */
    @Override
    public View loadOverlay() {
        return pageStates[1];
    }

    /**
     * MyLearnSubcomponent joined by hand (no annotation processor): the presenter comes from
     * MyLearnPresenter_Factory over the app's CourseApi.
     */
    static final class SubcomponentBuilder extends MyLearnSubcomponent.Builder {
        @Override
        public void seedInstance(MyLearnListFragment instance) {
            // the graph needs nothing of the fragment itself
        }

        @Override
        public MyLearnSubcomponent build() {
            // The subcomponent is a lambda whose inject sets presenter from
            // MyLearnPresenter_Factory, with a provider that builds a CourseApi from NetMgr's HTTP
            // client.
            return fragment -> fragment.presenter = MyLearnPresenter_Factory
                    .create(() -> NetMgr.getInstance().getHttpClient().createService(CourseApi.class)).get();
        }
    }
}
