package app.sorting

import androidx.credentials.webauthn.Cbor
import com.google.firebase.firestore.core.DocumentViewChange
import com.google.firebase.firestore.core.View
import com.google.firebase.firestore.model.Document
import com.google.firebase.firestore.model.DocumentSet
import java.util.Comparator
import kotlin.jvm.internal.Ref

/** Delegates comparison to one of several comparators, chosen by [kind]. */
class SwitchingComparator(val target : Any, val kind : Int) : Comparator<Any> {
    /**
     * Passes target and both arguments to a static helper picked by kind and returns its result
     * unchanged.
     */
    override fun compare(a : Any, b : Any) : Int {
        // Any kind other than 0 or 1, negatives included, takes the last branch.
        return when (kind) {
            // The casts are not checked against kind, so a mismatched target or argument throws
            // ClassCastException during compare.
            0 -> Cbor.a(target as Ref.ObjectRef<*>, a as ByteArray, b as ByteArray)
            1 -> View.a(target as View, a as DocumentViewChange, b as DocumentViewChange)
            else -> DocumentSet.a(target as Comparator<Any>, a as Document, b as Document)
        }
    }
}
