/*
 * Checks the storage-permission screen's Allow button. The allow helper taps it, checks the
 * request asked for both storage permissions, answers the request with the given result, and
 * returns what the screen starts next. A denial starts nothing and keeps the screen open. A grant
 * finishes it and goes on to ActivityPremium, or to MainActivity when a current purchase is
 * stored.
 */
package com.syvonia.wordreader.alldocsreader.ui.apppermission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.purchaseJson
import com.syvonia.wordreader.alldocsreader.appbilling.resetBilling
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenPermissionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Write before read: the requested list must match this order exactly.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Before
    fun freshBilling() = resetBilling()

    /** Taps Allow and answers the request the screen made; the screen it goes on to, if any. */
    private fun allow(screen: ScreenPermission, granted: Boolean): Intent? {
        screen.findViewById<View>(R.id.btnAllow).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        // Drained so that the later nextStartedActivity is the screen the app itself starts.
        shadowOf(screen).nextStartedActivity // the system's permission dialog
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        // Granting in the application as well keeps later permission checks in step with the
        // result passed below.
        if (granted) shadowOf(app).grantPermissions(*storage)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Both permissions get the same result.
        screen.onRequestPermissionsResult(request.requestCode, storage, IntArray(2) { result })
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun deniedStaysAndAsksAgainGrantedGoesOnAsSplash() {
        val screen = Robolectric.buildActivity(ScreenPermission::class.java).setup().get()
        // After a denial nothing starts and the screen stays, so Allow can be tapped again.
        assertNull(allow(screen, granted = false))
        assertFalse(screen.isFinishing)
        val next = allow(screen, granted = true)!!
        assertEquals(ActivityPremium::class.java.name, next.component!!.className)
        // fromMain is false on this path, unlike the true the premium dialog sets.
        assertFalse(next.getBooleanExtra("fromMain", true))
        assertTrue(screen.isFinishing)

        // A current, acknowledged yearly purchase makes the same grant lead straight to
        // MainActivity instead.
        WordReaderPrefs(app).hSavePurchaseData(purchaseJson("oneyear_sub", System.currentTimeMillis(), true, true))
        val paid = Robolectric.buildActivity(ScreenPermission::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, allow(paid, granted = true)!!.component!!.className)
    }
}
