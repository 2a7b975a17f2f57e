/*
 * onCreateView stores the inflater and container only so setContentLayout can use them during
 * setFragmentView. It then returns whatever view setContentLayout left in contentView.
 */
package app.face.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the face SDK's pages. The page builds its view in setFragmentView(): it first inflates
 * its layout with setContentLayout, then finds its views with findView. Clicks on views registered
 * with setViewClickListener go to onClick.
 */
public abstract class BaseFaceFragment extends Fragment implements View.OnClickListener {
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    /**
     * Must call setContentLayout before findView, setViewClickListener or initBaseViews, all of
     * which dereference contentView.
     */
    public abstract void setFragmentView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        setFragmentView();
        // If setFragmentView never calls setContentLayout, this returns null and the fragment has
        // no view.
        return contentView;
    }

    public void setContentLayout(int layoutId) {
        // attachToRoot is false because the fragment manager attaches the returned view itself. A
        // call outside setFragmentView uses the inflater from the last onCreateView.
        contentView = inflater.inflate(layoutId, container, false);
    }

    /** Views shared by the face pages: the screen stays on while a page shows. */
    public void initBaseViews() {
        contentView.setKeepScreenOn(true);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Ids that are missing from the layout are skipped without error.
     */
    public void setViewClickListener(int id) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Empty by default; pages override it to handle the views they registered.
     */
    @Override
    public void onClick(View view) {
    }
}
