/*
 * Ties RecordActivity to a caller-chosen bundle spec, letting Splitties build intents whose extras
 * follow that spec.
 */
package com.taldazo.venus.app.videorecord

import splitties.bundle.BundleSpec
import splitties.intents.ActivityIntentSpec

class RecordActivitySpec<S : BundleSpec>(spec: S) : ActivityIntentSpec<RecordActivity, S> {
  override val klass: Class<RecordActivity> = RecordActivity::class.java
  override val extrasSpec: S = spec
}
