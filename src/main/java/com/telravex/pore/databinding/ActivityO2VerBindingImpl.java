/*
 * Binds the activity_o2_ver layout, whose tree holds an included toolbar layout with its own
 * binding. Static tables tell mapBindings where the include sits and which ids go to which slots.
 * The constructor casts the slots into the superclass fields, keeps the root and a
 * LinearLayoutCompat privately, and links the toolbar binding as contained. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to tc, so the toolbar
 * binding refreshes with this screen. A whole-object change reported by tc as local field 0 sets
 * flag 0x1.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivityO2VerBindingImpl extends ActivityO2VerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 is the bindings array length. setIncludes says the view at slot 1 contains one
        // include, tagged include_toolbar. Its binding goes into slot 2 and is inflated from
        // R.layout.include_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
            , new String[] {"include_toolbar"}
            , new int[] {2}
            , new int[] {R.layout.include_toolbar});
        // Numbering starts at 3 because slots 0, 1 and 2 hold the root, the LinearLayoutCompat
        // holding the include, and the toolbar binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.battery, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.verTips, 7);
        sViewsWithIds.put(R.id.ver, 8);
        sViewsWithIds.put(R.id.line3, 9);
        sViewsWithIds.put(R.id.deviceIdTips, 10);
        sViewsWithIds.put(R.id.deviceId, 11);
        sViewsWithIds.put(R.id.close, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat linearLayout;

    public ActivityO2VerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityO2VerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observed local field count, the one field being tc. bindings[2] is cast to
        // IncludeToolbarBinding, which matches the slot that setIncludes assigned to it.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The container that holds the include is kept privately here only so that its tag can be
        // cleared; it has no public field.
        this.linearLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.linearLayout.setTag(null);
        // Marks tc as contained in this binding, so a rebind that tc requests goes through this
        // one and runs in executeBindings below.
        setContainedBinding(tc);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. Bit 0x1 is kept for changes to tc.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding as well, so both trees are refreshed by the one requested
        // rebind.
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while tc has work, even when this binding's own flags
        // are clear.
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Keeps tc on the same lifecycle owner as this binding; otherwise the included layout would
     * not get the owner.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is tc. Any other id returns false, which means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only a change to the whole object (BR._all) sets flag 0x1 and returns true to ask for a
        // rebind. A change to a single property of tc returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the nested pass. A change from tc that arrives during
        // executeBindingsOn therefore sets a fresh bit instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs tc's bindings as part of this pass.
        executeBindingsOn(tc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
}
