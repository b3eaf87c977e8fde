// Stand-in for Anko commons (org.jetbrains.anko), which no registry serves: only View.find.
package org.jetbrains.anko

import android.view.View
import androidx.annotation.IdRes

inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById(id) as T
