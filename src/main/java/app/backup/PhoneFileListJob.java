/*
 * Coroutine body that lists backups. For each document whose name ends in .db, it appends the name
 * without its extension to the list passed in. The caller owns and reads that list, and nothing is
 * ever removed from it, so running twice with the same list adds every name twice. invoke builds a
 * fresh job and runs its body at once, returning Unit instead of suspending.
 */
package app.backup;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.documentfile.provider.DocumentFile;

@DebugMetadata(c = "my.fav.sort.utils.BackupManager$getPhoneFiles$2", f = "BackupManager.kt", l = {}, m = "invokeSuspend")
public final class PhoneFileListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentFile[] items;
    public final ArrayList<String> fileNames;

    public PhoneFileListJob(DocumentFile[] items, ArrayList<String> fileNames, Continuation<? super PhoneFileListJob> continuation) {
        super(2, (Continuation) continuation);
        this.items = items;
        this.fileNames = fileNames;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new PhoneFileListJob(items, fileNames, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        PhoneFileListJob job = new PhoneFileListJob(items, fileNames, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any file is read.
        ResultKt.throwOnFailure(obj);
        for (DocumentFile documentFile : items) {
            String name = documentFile.getName();
            // Documents without a name are skipped.
            if (name != null) {
                if (name.endsWith(".db")) {
                    // Keeps the text before the first dot. Every name
                    // reaching here contains at least the dot of ".db".
                    String baseName = name.substring(0, name.indexOf("."));
                    Intrinsics.checkNotNullExpressionValue(baseName, "this as java.lang.String…ing(startIndex, endIndex)");
                    // For notes.old.db, indexOf finds the first dot, so notes is added, not
                    // notes.old.
                    fileNames.add(baseName);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
