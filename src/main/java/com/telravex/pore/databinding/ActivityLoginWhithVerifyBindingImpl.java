/*
 * Locates views only. Its 17 views with ids fill slots 1 to 17 of an 18-slot array whose slot 0 is
 * the root ConstraintLayout, and these go to the parent constructor. It has no variables and
 * observes no fields, so executeBindings only clears the dirty flag. invalidateAll and
 * hasPendingBindings still keep the usual flag protocol.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ActivityLoginWhithVerifyBindingImpl extends ActivityLoginWhithVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot cast in the private constructor. For example, R.id.login goes
        // to 17 and becomes the login argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.login_logo, 2);
        sViewsWithIds.put(R.id.appName, 3);
        sViewsWithIds.put(R.id.verifyLoginTip, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.passwordTips, 7);
        sViewsWithIds.put(R.id.verifyCode, 8);
        sViewsWithIds.put(R.id.sendVerifyCode, 9);
        sViewsWithIds.put(R.id.line2, 10);
        sViewsWithIds.put(R.id.choose, 11);
        sViewsWithIds.put(R.id.login_tip1, 12);
        sViewsWithIds.put(R.id.login_tip2, 13);
        sViewsWithIds.put(R.id.login_tip3, 14);
        sViewsWithIds.put(R.id.login_tip4, 15);
        sViewsWithIds.put(R.id.login_tip5, 16);
        sViewsWithIds.put(R.id.login, 17);
    }

    public ActivityLoginWhithVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are needed: slot 0 for the root plus slots 1 to 17 from the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLoginWhithVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // layout is the root, taken from bindings[0], and its tag is reset after lookup.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because executeBindings does not inspect which bits are
                // set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views. Clearing the flag makes hasPendingBindings false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
