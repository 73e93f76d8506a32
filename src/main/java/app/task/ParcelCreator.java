/*
 * Builds one of many parcelable objects from a Parcel, and newArray makes a typed array, both
 * choosing the target class by the kind number fixed at construction. Most kinds read tagged
 * fields: a bound from AppGlobalHelpers.b0, then a loop that reads an int header per field and
 * uses its low 16 bits to pick which local variable gets the next value, then AppGlobalHelpers.v
 * with that bound, then a constructor call. A field that never appears keeps its starting value,
 * and a repeated id overwrites the earlier value. Other kinds hand the parcel straight to the
 * target class's Parcel constructor.
 */
package app.task;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.facebook.appevents.internal.AppGlobalHelpers;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.offline.buffering.zza;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzba;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.zzp;
import com.google.android.gms.common.zzr;
import com.google.android.gms.common.zzt;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineFriendProfile;
import com.linecorp.linesdk.LineGroup;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so both methods return plain Object values and the caller
 * must cast. One instance serves exactly one target class, chosen by kind, and a class that needs
 * this creator is expected to hold an instance built with its own number.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Read on every call to createFromParcel and newArray. Values 0 through 28 each have their own
     * case in both methods; every other value, negative or above 28, lands in both default
     * branches.
     */
    public final int kind;

    /**
     * Stores kind without a range check, so an unmatched value is only noticed later, when the
     * default branches build LineLoginResult objects.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // end is taken before any header is read, and every loop below compares the
                // current position against it, so fields are only read up to that point.
                int end = AppGlobalHelpers.b0(parcel);
                // Stays 0 when no field with id 2 appears before end, and zzx is then built with
                // 0.
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header, and those bits alone
                    // are compared as the field id. Any other id goes to AppGlobalHelpers.Z, and reading
                    // continues until the position reaches end.
                    if (((char) header) != 2) {
                        AppGlobalHelpers.Z(parcel, header);
                    } else {
                        intValue = AppGlobalHelpers.T(parcel, header);
                    }
                }
                // Every header-parsing case passes the same end to AppGlobalHelpers.v after its loop and before
                // the object is built.
                AppGlobalHelpers.v(parcel, end);
                return new zzx(intValue);
            }
            case 1:
                // No header loop, bound or AppGlobalHelpers.v call here; WrappedParcelable reads
                // from the parcel's current position in its own constructor.
                return new WrappedParcelable(parcel);
            case 2: {
                int end = AppGlobalHelpers.b0(parcel);
                // The three strings stay null unless ids 1, 2 and 3 appear. They reach zza in id
                // order, so the id 1 value is the first constructor argument.
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                AppGlobalHelpers.Z(parcel, header);
                            } else {
                                thirdString = AppGlobalHelpers.q(parcel, header);
                            }
                        } else {
                            secondString = AppGlobalHelpers.q(parcel, header);
                        }
                    } else {
                        firstString = AppGlobalHelpers.q(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new zza(firstString, secondString, thirdString);
            }
            case 3: {
                int end = AppGlobalHelpers.b0(parcel);
                // Kept as a boxed Integer so that a missing id 5 field reaches ConnectionResult as
                // null rather than 0.
                Integer number = null;
                String text = null;
                PendingIntent pendingIntent = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        AppGlobalHelpers.Z(parcel, header);
                                    } else {
                                        number = AppGlobalHelpers.U(parcel, header);
                                    }
                                } else {
                                    text = AppGlobalHelpers.q(parcel, header);
                                }
                            } else {
                                // PendingIntent.CREATOR is passed in for the nested value; the
                                // cast to PendingIntent throws ClassCastException if the returned
                                // object is of another type.
                                pendingIntent = (PendingIntent) AppGlobalHelpers.p(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            secondInt = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        firstInt = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Arguments follow the ids one to one: id 1 firstInt, id 2 secondInt, id 3
                // pendingIntent, id 4 text, id 5 number.
                return new ConnectionResult(firstInt, secondInt, pendingIntent, text, number);
            }
            case 4: {
                int end = AppGlobalHelpers.b0(parcel);
                String text = null;
                int intValue = 0;
                // Starts at -1, not 0, so a parcel without an id 3 field yields a Feature whose
                // long value is -1.
                long longValue = -1;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    AppGlobalHelpers.Z(parcel, header);
                                } else {
                                    // Here the flag is id 4; in case 6 the flag is id 1, so the id
                                    // layouts of these cases differ even though the local names
                                    // match.
                                    flag = AppGlobalHelpers.P(parcel, header);
                                }
                            } else {
                                longValue = AppGlobalHelpers.V(parcel, header);
                            }
                        } else {
                            intValue = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        text = AppGlobalHelpers.q(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Constructor order differs from id order. For fields id1 "x", id2 5, id3 9, id4
                // true, the call is Feature(9, "x", true, 5).
                return new Feature(longValue, text, flag, intValue);
            }
            case 5: {
                int end = AppGlobalHelpers.b0(parcel);
                IBinder binder = null;
                String text = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Uses a switch instead of nested ifs. Id 7 shares the default branch, so a
                    // field with id 7 goes to AppGlobalHelpers.Z like any unknown id, and id 8
                    // sets fifthFlag.
                    switch ((char) header) {
                        case 1:
                            text = AppGlobalHelpers.q(parcel, header);
                            break;
                        case 2:
                            firstFlag = AppGlobalHelpers.P(parcel, header);
                            break;
                        case 3:
                            secondFlag = AppGlobalHelpers.P(parcel, header);
                            break;
                        case 4:
                            // The binder is returned by AppGlobalHelpers.S for id 4 and is passed
                            // fourth to zzp, between the id 3 flag and the id 5 flag.
                            binder = AppGlobalHelpers.S(parcel, header);
                            break;
                        case 5:
                            thirdFlag = AppGlobalHelpers.P(parcel, header);
                            break;
                        case 6:
                            fourthFlag = AppGlobalHelpers.P(parcel, header);
                            break;
                        case 7:
                        default:
                            AppGlobalHelpers.Z(parcel, header);
                            break;
                        case 8:
                            fifthFlag = AppGlobalHelpers.P(parcel, header);
                            break;
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Flags arrive in the order of ids 2, 3, 5, 6 and 8, with the id 4 binder placed
                // between the second and third flag.
                return new zzp(text, firstFlag, secondFlag, binder, thirdFlag, fourthFlag, fifthFlag);
            }
            case 6: {
                int end = AppGlobalHelpers.b0(parcel);
                String text = null;
                int firstInt = 0;
                int secondInt = 0;
                // As in case 4, a missing long field leaves -1 rather than 0; here it is id 5.
                long longValue = -1;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        AppGlobalHelpers.Z(parcel, header);
                                    } else {
                                        longValue = AppGlobalHelpers.V(parcel, header);
                                    }
                                } else {
                                    secondInt = AppGlobalHelpers.T(parcel, header);
                                }
                            } else {
                                firstInt = AppGlobalHelpers.T(parcel, header);
                            }
                        } else {
                            text = AppGlobalHelpers.q(parcel, header);
                        }
                    } else {
                        // Id 1 carries the flag in this layout, and it is passed last to zzr.
                        flag = AppGlobalHelpers.P(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Order is id 3, id 4, id 5, id 2, id 1: for fields id1 true, id2 "s", id3 7, id4
                // 8, id5 100 the call is zzr(7, 8, 100, "s", true).
                return new zzr(firstInt, secondInt, longValue, text, flag);
            }
            case 7: {
                int end = AppGlobalHelpers.b0(parcel);
                boolean firstFlag = false;
                String text = null;
                IBinder binder = null;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    AppGlobalHelpers.Z(parcel, header);
                                } else {
                                    secondFlag = AppGlobalHelpers.P(parcel, header);
                                }
                            } else {
                                // Id 3 fills firstFlag and id 4 fills secondFlag, so zzt receives
                                // the flags in id order after the id 1 text and id 2 binder.
                                firstFlag = AppGlobalHelpers.P(parcel, header);
                            }
                        } else {
                            binder = AppGlobalHelpers.S(parcel, header);
                        }
                    } else {
                        text = AppGlobalHelpers.q(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new zzt(text, binder, firstFlag, secondFlag);
            }
            case 8: {
                int end = AppGlobalHelpers.b0(parcel);
                String text = null;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            AppGlobalHelpers.Z(parcel, header);
                        } else {
                            intValue = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        // Id 1 text and id 2 int go to zzba in that order; missing values are null
                        // and 0.
                        text = AppGlobalHelpers.q(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new zzba(text, intValue);
            }
            case 9: {
                int end = AppGlobalHelpers.b0(parcel);
                int firstInt = 0;
                int secondInt = 0;
                ParcelFileDescriptor fileDescriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                AppGlobalHelpers.Z(parcel, header);
                            } else {
                                secondInt = AppGlobalHelpers.T(parcel, header);
                            }
                        } else {
                            // The file descriptor is the id 2 field and becomes the middle
                            // argument of BitmapTeleporter, between the id 1 and id 3 ints.
                            fileDescriptor = (ParcelFileDescriptor) AppGlobalHelpers.p(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        firstInt = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new BitmapTeleporter(firstInt, fileDescriptor, secondInt);
            }
            case 10: {
                int end = AppGlobalHelpers.b0(parcel);
                int firstInt = 0;
                String[] columns = null;
                CursorWindow[] windows = null;
                Bundle bundle = null;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    // Id 1000 is outside the 1 to 4 run. Its value lands in
                                    // firstInt, which is the first DataHolder argument even though
                                    // it is read from the highest id.
                                    if (fieldId != 1000) {
                                        AppGlobalHelpers.Z(parcel, header);
                                    } else {
                                        firstInt = AppGlobalHelpers.T(parcel, header);
                                    }
                                } else {
                                    bundle = AppGlobalHelpers.m(parcel, header);
                                }
                            } else {
                                secondInt = AppGlobalHelpers.T(parcel, header);
                            }
                        } else {
                            windows = (CursorWindow[]) AppGlobalHelpers.t(parcel, header, CursorWindow.CREATOR);
                        }
                    } else {
                        columns = AppGlobalHelpers.r(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // DataHolder is built from the parsed values first, then c and g are filled in
                // below, so those two members are set only after the constructor returns.
                DataHolder dataHolder = new DataHolder(firstInt, columns, windows, secondInt, bundle);
                // Map each column name to its index
                dataHolder.c = new Bundle();
                int columnIndex = 0;
                while (true) {
                    // b is read fresh on each pass; the loop stops once columnIndex reaches its
                    // length.
                    String[] columnNames = dataHolder.b;
                    if (columnIndex >= columnNames.length) {
                        break;
                    }
                    // Bundle.putInt replaces an existing key, so a repeated name keeps its last
                    // index: names a, b, a give a=2 and b=1.
                    dataHolder.c.putInt(columnNames[columnIndex], columnIndex);
                    columnIndex++;
                }
                // Record the starting row offset of each cursor window
                CursorWindow[] holderWindows = dataHolder.d;
                // g gets one slot per element of d, so an empty d leaves g empty and the loop
                // below never runs.
                dataHolder.g = new int[holderWindows.length];
                int rowOffset = 0;
                for (int windowIndex = 0; windowIndex < holderWindows.length; windowIndex++) {
                    // The slot gets the running offset before this window's rows are added, so the
                    // first slot is always 0.
                    dataHolder.g[windowIndex] = rowOffset;
                    // The update reduces to rowOffset = startPosition + numRows of this window.
                    // Windows starting at 0 with 10 rows and at 10 with 5 rows give g = {0, 10}.
                    // If the second window started at 8, g would still be {0, 10}, and the offset
                    // after it would be 13.
                    rowOffset += holderWindows[windowIndex].getNumRows() - (rowOffset - holderWindows[windowIndex].getStartPosition());
                }
                return dataHolder;
            }
            case 11: {
                int end = AppGlobalHelpers.b0(parcel);
                Intent intent = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                AppGlobalHelpers.Z(parcel, header);
                            } else {
                                // The intent is the id 3 field and is passed last to zaa, after
                                // the id 1 and id 2 ints.
                                intent = (Intent) AppGlobalHelpers.p(parcel, header, Intent.CREATOR);
                            }
                        } else {
                            secondInt = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        firstInt = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new zaa(firstInt, secondInt, intent);
            }
            case 12: {
                int end = AppGlobalHelpers.b0(parcel);
                // A raw ArrayList, with no element type, is returned by AppGlobalHelpers.s for id
                // 1; it stays null when that field is absent.
                ArrayList list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            AppGlobalHelpers.Z(parcel, header);
                        } else {
                            text = AppGlobalHelpers.q(parcel, header);
                        }
                    } else {
                        list = AppGlobalHelpers.s(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Ids are read as list (1) then text (2), but zag takes them in reverse order:
                // text first, list second.
                return new zag(text, list);
            }
            case 13: {
                int end = AppGlobalHelpers.b0(parcel);
                zay nestedValue = null;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            AppGlobalHelpers.Z(parcel, header);
                        } else {
                            // Nested values are built by passing zay.CREATOR, and the result is
                            // cast to zay; the id 1 int and this value go to zai in id order.
                            nestedValue = (zay) AppGlobalHelpers.p(parcel, header, zay.CREATOR);
                        }
                    } else {
                        intValue = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new zai(intValue, nestedValue);
            }
            case 14: {
                int end = AppGlobalHelpers.b0(parcel);
                zaaa nestedValue = null;
                int intValue = 0;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                AppGlobalHelpers.Z(parcel, header);
                            } else {
                                // Id 3 holds the zaaa value and id 2 the ConnectionResult. zak
                                // takes the int, then the ConnectionResult, then zaaa, which
                                // matches id order.
                                nestedValue = (zaaa) AppGlobalHelpers.p(parcel, header, zaaa.CREATOR);
                            }
                        } else {
                            connectionResult = (ConnectionResult) AppGlobalHelpers.p(parcel, header, ConnectionResult.CREATOR);
                        }
                    } else {
                        intValue = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new zak(intValue, connectionResult, nestedValue);
            }
            case 15: {
                int end = AppGlobalHelpers.b0(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                int firstInt = 0;
                int secondInt = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Ids start at 2 here. A field with id 1 goes to AppGlobalHelpers.Z like any unknown id.
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    if (fieldId != 6) {
                                        AppGlobalHelpers.Z(parcel, header);
                                    } else {
                                        // Id 6 fills secondFlag and id 5 fills firstFlag, so the
                                        // two flags are read in id order but passed first and
                                        // third.
                                        secondFlag = AppGlobalHelpers.P(parcel, header);
                                    }
                                } else {
                                    firstFlag = AppGlobalHelpers.P(parcel, header);
                                }
                            } else {
                                secondInt = AppGlobalHelpers.T(parcel, header);
                            }
                        } else {
                            firstInt = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        text = AppGlobalHelpers.q(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Mapping to the constructor: id 5 flag, id 2 text, id 6 flag, id 3 int, id 4 int.
                // For fields 2 "v", 3 1, 4 2, 5 true, 6 false the call is VersionInfoParcel(true,
                // "v", false, 1, 2).
                return new VersionInfoParcel(firstFlag, text, secondFlag, firstInt, secondInt);
            }
            case 16:
                // Kinds 16 through 22 skip the header loop and hand the whole parcel to each
                // class's own constructor, which reads from the current position.
                return new LineAccessToken(parcel);
            case 17:
                return new LineApiError(parcel);
            case 18:
                return new LineCredential(parcel);
            case 19:
                return new LineFriendProfile(parcel);
            case 20:
                return new LineGroup(parcel);
            case 21:
                return new LineIdToken(parcel);
            case 22:
                return new LineProfile(parcel);
            case 23: {
                int end = AppGlobalHelpers.b0(parcel);
                boolean flag = false;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            AppGlobalHelpers.Z(parcel, header);
                        } else {
                            intValue = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        // Here id 1 is the flag and id 2 the int. Case 25 uses the opposite
                        // layout, so the two cannot share parsing code.
                        flag = AppGlobalHelpers.P(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new ModuleAvailabilityResponse(flag, intValue);
            }
            case 24: {
                int end = AppGlobalHelpers.b0(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        AppGlobalHelpers.Z(parcel, header);
                    } else {
                        // Only id 1 is read, as a PendingIntent through its CREATOR. Any other id
                        // goes to AppGlobalHelpers.Z, and the response holds null when id 1 is
                        // absent.
                        pendingIntent = (PendingIntent) AppGlobalHelpers.p(parcel, header, PendingIntent.CREATOR);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new ModuleInstallIntentResponse(pendingIntent);
            }
            case 25: {
                int end = AppGlobalHelpers.b0(parcel);
                boolean flag = false;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            AppGlobalHelpers.Z(parcel, header);
                        } else {
                            flag = AppGlobalHelpers.P(parcel, header);
                        }
                    } else {
                        // Id 1 is the int and id 2 the flag, the reverse of case 23. The
                        // constructor takes them in that same int-then-flag order.
                        intValue = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                return new ModuleInstallResponse(intValue, flag);
            }
            case 26: {
                int end = AppGlobalHelpers.b0(parcel);
                int firstInt = 0;
                int secondInt = 0;
                // Kept as boxed Long values so that a missing id 3 or id 4 field reaches
                // ModuleInstallStatusUpdate as null rather than 0.
                Long firstLong = null;
                Long secondLong = null;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        AppGlobalHelpers.Z(parcel, header);
                                    } else {
                                        thirdInt = AppGlobalHelpers.T(parcel, header);
                                    }
                                } else {
                                    secondLong = AppGlobalHelpers.W(parcel, header);
                                }
                            } else {
                                firstLong = AppGlobalHelpers.W(parcel, header);
                            }
                        } else {
                            secondInt = AppGlobalHelpers.T(parcel, header);
                        }
                    } else {
                        firstInt = AppGlobalHelpers.T(parcel, header);
                    }
                }
                AppGlobalHelpers.v(parcel, end);
                // Arguments follow ids 1 through 5 in order, with the two Long values third and
                // fourth.
                return new ModuleInstallStatusUpdate(firstInt, secondInt, firstLong, secondLong, thirdInt);
            }
            case 27:
                // Kinds 27 and 28 read through each class's own Parcel constructor, with no bound
                // or AppGlobalHelpers.v call.
                return new LineAuthenticationConfig(parcel);
            case 28:
                return new LineAuthenticationParams(parcel);
            default:
                // Catches kind values that match no case, including negative values and values
                // above 28, as well as 29 itself; all of them produce a LineLoginResult from the
                // parcel.
                return new LineLoginResult(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                // Returned arrays hold only nulls; the caller fills them, usually with objects
                // from createFromParcel on this same instance.
                return new zzx[size];
            case 1:
                return new WrappedParcelable[size];
            case 2:
                return new zza[size];
            case 3:
                return new ConnectionResult[size];
            case 4:
                return new Feature[size];
            case 5:
                return new zzp[size];
            case 6:
                return new zzr[size];
            case 7:
                return new zzt[size];
            case 8:
                return new zzba[size];
            case 9:
                return new BitmapTeleporter[size];
            case 10:
                return new DataHolder[size];
            case 11:
                return new zaa[size];
            case 12:
                return new zag[size];
            case 13:
                return new zai[size];
            case 14:
                return new zak[size];
            case 15:
                return new VersionInfoParcel[size];
            case 16:
                return new LineAccessToken[size];
            case 17:
                return new LineApiError[size];
            case 18:
                return new LineCredential[size];
            case 19:
                return new LineFriendProfile[size];
            case 20:
                return new LineGroup[size];
            case 21:
                return new LineIdToken[size];
            case 22:
                return new LineProfile[size];
            case 23:
                return new ModuleAvailabilityResponse[size];
            case 24:
                return new ModuleInstallIntentResponse[size];
            case 25:
                return new ModuleInstallResponse[size];
            case 26:
                return new ModuleInstallStatusUpdate[size];
            case 27:
                return new LineAuthenticationConfig[size];
            case 28:
                return new LineAuthenticationParams[size];
            default:
                // The default matches the default of createFromParcel, so an unmatched kind still
                // gives arrays whose element type matches the objects built.
                return new LineLoginResult[size];
        }
    }
}
