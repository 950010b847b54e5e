/*
 * Inflates every layout the generated data-binding mapper knows through DataBindingUtil. For each
 * one it checks that the result is the expected BindingImpl class and that all its public view
 * fields are filled, recursing into included bindings. Failures are gathered per layout, so one
 * run reports them all. A second test inflates the main and new-member screens and checks that
 * their menus hold the item ids the screens switch on.
 */
package com.telravex.pore

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/** The processed layouts against the binding classes that DataBindingUtil builds for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    /**
     * Inflating with the app theme gives the layouts' views the theme attributes they read.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyMappedLayoutInflatesToItsBindingWithItsViews() {
        // by name: the app mapper compiles only once every binding class it names does
        val mapper = Class.forName("com.telravex.pore.DataBinderMapperImpl")
            .getDeclaredConstructor().newInstance() as DataBinderMapper
        // A layout counts as mapped when the mapper gives a nonzero id for its tag, which is the
        // layout name with the _0 suffix. An id of 0 means the mapper has no binding for it.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertTrue(layouts.isNotEmpty())
        val failures = mutableListOf<String>()
        for (layout in layouts) {
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, layout.getInt(null), FrameLayout(context), false
                )
                // The expected class name comes from the layout name, so activity_new_member
                // becomes ActivityNewMemberBindingImpl.
                val impl = layout.name.split('_')
                    .joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
                assertEquals(impl, binding.javaClass.simpleName)
                assertViewsFound(binding, layout.name)
            } catch (e: Throwable) {
                failures += "${layout.name}: $e"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    /** Every view field of the binding (the XxxBinding class), and of the bindings it includes. */
    private fun assertViewsFound(binding: ViewDataBinding, where: String) {
        // The generated Impl extends the XxxBinding class, whose public fields hold the views and
        // included bindings, so the superclass's fields are the ones checked.
        for (field in binding.javaClass.superclass.declaredFields) {
            if (!Modifier.isPublic(field.modifiers)) continue
            val value = field.get(binding)
            assertNotNull("$where.${field.name}", value)
            if (value is ViewDataBinding) assertViewsFound(value, "$where.${field.name}")
        }
    }

    @Test
    fun menusHoldTheItemsTheScreensSwitchOn() {
        val main = inflater.inflate(R.layout.activity_main, null)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavi).menu
        for (item in listOf(R.id.item_home, R.id.item_message, R.id.item_mine)) {
            assertNotNull(tabs.findItem(item))
        }
        val newMember = inflater.inflate(R.layout.activity_new_member, null)
        assertNotNull(newMember.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.done))
    }
}
