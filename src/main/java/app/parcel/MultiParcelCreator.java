/*
 * Rebuilds one of thirty object types from a Parcel and allocates arrays of that same type, with
 * the int given to the constructor deciding which type an instance serves. createFromParcel first
 * obtains an end position, then repeatedly reads an int header, takes its low 16 bits as a field
 * id and stores the matching value in a local that starts at a per-type default. Once the position
 * reaches end it makes one more call with that end value and builds the object. Most branches
 * build it through a constructor, while ActivityRecognitionResult and DetectedActivity get direct
 * field writes. The only shared state is kind, fixed at construction, and newArray must map each
 * kind to the same type as createFromParcel.
 */
package app.parcel;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.appevents.internal.AppGlobalHelpers;
import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzee;
import com.google.android.gms.ads.internal.client.zzez;
import com.google.android.gms.ads.internal.client.zzfp;
import com.google.android.gms.ads.internal.client.zzfr;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.client.zzfw;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.client.zzt;
import com.google.android.gms.ads.internal.client.zzv;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepClassifyEvent;
import com.google.android.gms.location.SleepSegmentEvent;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.zzbo;
import com.google.android.gms.location.zzbq;
import com.google.android.gms.location.zzbx;
import com.google.android.gms.location.zzs;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

// One creator shared by many parcelable types; kind selects which type is read or allocated.
public final class MultiParcelCreator implements android.os.Parcelable.Creator {
   /**
    * Set once in the constructor and never changed, so every call to either method on one instance
    * handles the same type. Values 0 through 28 pick a listed type, and every other value,
    * negative ones included, falls to the default branch that handles zzv.
    */
   public final int kind;

   /**
    * Accepts any int without checking it. For example, new MultiParcelCreator(13) reads and
    * allocates DetectedActivity, while 29 or -1 both end up with zzv in createFromParcel and
    * newArray alike.
    */
   public MultiParcelCreator(int i) {
      this.kind = i;
   }

   // Each branch reads field headers until the object's end and skips unknown field ids.
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Each case keeps its values in locals until its loop ends. A field id that appears twice
      // leaves only its last value, because each read overwrites the local, and an id that never
      // appears leaves the initial value set just before the loop.
      switch(this.kind) {
      case 0: {
         // end is computed once before any header is read and is never reassigned, so the loop
         // bound cannot move while this object's fields are being read.
         int end = AppGlobalHelpers.b0(parcel);
         Status status = null;
         LocationSettingsStates states = null;

         // The loop stops only when dataPosition reaches end. Every read here, including the
         // fallback call for unmatched ids, has to move the position forward, or the loop never
         // exits.
         while(parcel.dataPosition() < end) {
            // Each field begins with one int header. The whole header is passed on to whichever
            // read call handles the field, not just the id taken from it.
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits. A header of 0x00040002 therefore yields
            // field id 2, and its upper half plays no part in choosing the branch.
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  // Reached for every id other than 1 and 2. It takes the full header, just like
                  // the matched reads do.
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  // LocationSettingsStates.CREATOR is handed over so the nested object comes back
                  // as that type, which the cast expects. states stays null when id 2 is absent.
                  states = (LocationSettingsStates)AppGlobalHelpers.p(parcel, header, LocationSettingsStates.CREATOR);
               }
            } else {
               // Id 1 holds a Status read through Status.CREATOR. If it is missing,
               // LocationSettingsResult is constructed with a null status.
               status = (Status)AppGlobalHelpers.p(parcel, header, Status.CREATOR);
            }
         }

         // Called only after the loop has exited, with the same end value that bounded it.
         AppGlobalHelpers.v(parcel, end);
         // Arguments follow id order: the Status from id 1, then the LocationSettingsStates from
         // id 2.
         return new LocationSettingsResult(status, states);
      }
      case 1: {
         int end = AppGlobalHelpers.b0(parcel);
         boolean field1 = false;
         boolean field2 = false;
         boolean field3 = false;
         boolean field4 = false;
         boolean field5 = false;
         boolean field6 = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Uses a switch instead of nested ifs but dispatches the same way. Ids 1 to 6 each set
            // one boolean, and any other id goes to the default call.
            switch((char)header) {
            case 1:
               field1 = AppGlobalHelpers.P(parcel, header);
               break;
            case 2:
               field2 = AppGlobalHelpers.P(parcel, header);
               break;
            case 3:
               field3 = AppGlobalHelpers.P(parcel, header);
               break;
            case 4:
               field4 = AppGlobalHelpers.P(parcel, header);
               break;
            case 5:
               field5 = AppGlobalHelpers.P(parcel, header);
               break;
            case 6:
               field6 = AppGlobalHelpers.P(parcel, header);
               break;
            default:
               AppGlobalHelpers.Z(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Booleans are passed in id order, all defaulting to false. A parcel holding only id 3
         // set to true yields false, false, true, false, false, false.
         return new LocationSettingsStates(field1, field2, field3, field4, field5, field6);
      }
      case 2: {
         int end = AppGlobalHelpers.b0(parcel);
         // The two longs default to -1 and the two ints to 1, not 0, so an absent id reaches zzbo
         // as that value. field4 is seeded from field3 and so also starts at -1.
         long field3 = -1L;
         long field4 = field3;
         int field2 = 1;
         int field1 = 1;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        AppGlobalHelpers.Z(parcel, header);
                     } else {
                        field4 = AppGlobalHelpers.V(parcel, header);
                     }
                  } else {
                     field3 = AppGlobalHelpers.V(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Constructor arguments are ids 1, 2, 3 and 4 in that order.
         return new zzbo(field1, field2, field3, field4);
      }
      case 3: {
         int end = AppGlobalHelpers.b0(parcel);
         String field3 = "";
         ArrayList field1 = null;
         PendingIntent pendingIntent = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     AppGlobalHelpers.Z(parcel, header);
                  } else {
                     // Id 3 is a string, and id 1 holds an ArrayList read without a creator
                     // argument, unlike the typed list reads in kinds 6, 8, 11 and 12.
                     field3 = AppGlobalHelpers.q(parcel, header);
                  }
               } else {
                  pendingIntent = (PendingIntent)AppGlobalHelpers.p(parcel, header, PendingIntent.CREATOR);
               }
            } else {
               field1 = AppGlobalHelpers.s(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Constructor order is the list from id 1, then the PendingIntent from id 2, then the
         // string from id 3. Both the list and the PendingIntent stay null when their ids are
         // missing.
         return new zzbq(field1, pendingIntent, field3);
      }
      case 4: {
         int end = AppGlobalHelpers.b0(parcel);
         // Nine fields: ids 1 to 7 and 9 are ints and only id 8 is a boolean. All of them default
         // to zero or false.
         boolean field8 = false;
         int field6 = 0;
         int field5 = 0;
         int field1 = 0;
         int field2 = 0;
         int field3 = 0;
         int field4 = 0;
         int field7 = 0;
         int field9 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = AppGlobalHelpers.T(parcel, header);
               break;
            case 2:
               field2 = AppGlobalHelpers.T(parcel, header);
               break;
            case 3:
               field3 = AppGlobalHelpers.T(parcel, header);
               break;
            case 4:
               field4 = AppGlobalHelpers.T(parcel, header);
               break;
            case 5:
               field5 = AppGlobalHelpers.T(parcel, header);
               break;
            case 6:
               field6 = AppGlobalHelpers.T(parcel, header);
               break;
            case 7:
               field7 = AppGlobalHelpers.T(parcel, header);
               break;
            case 8:
               field8 = AppGlobalHelpers.P(parcel, header);
               break;
            case 9:
               field9 = AppGlobalHelpers.T(parcel, header);
               break;
            default:
               AppGlobalHelpers.Z(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Arguments run in id order 1 to 9, whatever order the locals were declared in above.
         return new SleepClassifyEvent(field1, field2, field3, field4, field5, field6, field7, field8, field9);
      }
      case 5: {
         int end = AppGlobalHelpers.b0(parcel);
         long field1 = 0L;
         // field2 starts as a copy of field1's initial 0, so both longs default to zero, as do the
         // three ints.
         long field2 = field1;
         int field5 = 0;
         int field3 = 0;
         int field4 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        if(fieldId != 5) {
                           AppGlobalHelpers.Z(parcel, header);
                        } else {
                           field5 = AppGlobalHelpers.T(parcel, header);
                        }
                     } else {
                        field4 = AppGlobalHelpers.T(parcel, header);
                     }
                  } else {
                     field3 = AppGlobalHelpers.T(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.V(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.V(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // The constructor takes the ints from ids 3 and 4 first, then the longs from ids 1 and 2,
         // then id 5. For example, ids 1=100, 2=200, 3=1, 4=2, 5=3 give SleepSegmentEvent(1, 2,
         // 100, 200, 3). Changing the field layout means keeping this mapping in step.
         return new SleepSegmentEvent(field3, field4, field1, field2, field5);
      }
      case 6: {
         int end = AppGlobalHelpers.b0(parcel);
         ArrayList field1 = null;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               // Id 1 is a list whose elements are read through zzbx.CREATOR. The list stays null
               // if id 1 is absent, and id 2 defaults to 0.
               field1 = AppGlobalHelpers.u(parcel, header, zzbx.CREATOR);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new SleepSegmentRequest(field1, field2);
      }
      case 7: {
         int end = AppGlobalHelpers.b0(parcel);
         int field1 = 0;
         int field2 = 0;
         int field3 = 0;
         int field4 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        AppGlobalHelpers.Z(parcel, header);
                     } else {
                        field4 = AppGlobalHelpers.T(parcel, header);
                     }
                  } else {
                     field3 = AppGlobalHelpers.T(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Four ints, all defaulting to 0, passed to zzbx in id order.
         return new zzbx(field1, field2, field3, field4);
      }
      case 8: {
         int end = AppGlobalHelpers.b0(parcel);
         ArrayList activities = null;
         int field4 = 0;
         Bundle extras = null;
         long field2 = 0L;
         long field3 = 0L;

         // This branch loops with while(true) and builds its result inside the exit test. The
         // return happens on the first pass that finds the position at or past end, after the same
         // closing call with end as the other branches.
         while(true) {
            if(parcel.dataPosition() >= end) {
               AppGlobalHelpers.v(parcel, end);
               // ActivityRecognitionResult is created with no arguments, and its fields are
               // assigned one by one below after the two checks.
               ActivityRecognitionResult result = new ActivityRecognitionResult();
               // Passes the message together with whether activities is non-null and has at least
               // one element. A missing id 1 or an empty list makes this condition false.
               z_2.a("Must have at least 1 detected activity", activities != null && activities.size() > 0);
               boolean timesSet;
               // Both times must be strictly positive. For example, field2 = 5 with field3 = 0
               // gives false, as does any negative value, and leaving out id 2 or id 3 keeps its
               // default of 0 and also gives false.
               if(field2 > 0L && field3 > 0L) {
                  timesSet = true;
               } else {
                  timesSet = false;
               }

               z_2.a("Must set times", timesSet);
               // Assignments map id 1 to a, id 2 to b, id 3 to c, id 4 to d and id 5 to e.
               result.a = activities;
               result.b = field2;
               result.c = field3;
               result.d = field4;
               result.e = extras;
               return result;
            }

            int header = parcel.readInt();
            char fieldId = (char)header;
            // Ids 2 to 5 each end with continue, so control only reaches the list read at the
            // bottom when the id is exactly 1.
            if(fieldId != 1) {
               if(fieldId == 2) {
                  field2 = AppGlobalHelpers.V(parcel, header);
                  continue;
               }

               if(fieldId == 3) {
                  field3 = AppGlobalHelpers.V(parcel, header);
                  continue;
               }

               if(fieldId == 4) {
                  field4 = AppGlobalHelpers.T(parcel, header);
                  continue;
               }

               if(fieldId == 5) {
                  extras = AppGlobalHelpers.m(parcel, header);
                  continue;
               }

               // Any id other than 1 to 5 lands here before the loop re-checks the position.
               AppGlobalHelpers.Z(parcel, header);
               continue;
            }

            // The list elements are read through DetectedActivity.CREATOR. This is the list the
            // first check above requires to be non-empty.
            activities = AppGlobalHelpers.u(parcel, header, DetectedActivity.CREATOR);
         }
      }
      case 9: {
         int end = AppGlobalHelpers.b0(parcel);
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Ids 1 and 2 map to the two constructor arguments in order, both defaulting to 0.
         return new ActivityTransition(field1, field2);
      }
      case 10: {
         int end = AppGlobalHelpers.b0(parcel);
         long field3 = 0L;
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     AppGlobalHelpers.Z(parcel, header);
                  } else {
                     field3 = AppGlobalHelpers.V(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // The long from id 3 sits between the two ints in the constructor call. For example, ids
         // 1=4, 2=7, 3=900 give ActivityTransitionEvent(4, 900, 7).
         return new ActivityTransitionEvent(field1, field3, field2);
      }
      case 11: {
         int end = AppGlobalHelpers.b0(parcel);
         // Two lists and two strings, all null by default. The list elements come through
         // ActivityTransition.CREATOR for id 1 and ClientIdentity.CREATOR for id 3.
         ArrayList transitions = null;
         String field2 = null;
         ArrayList clients = null;
         String field4 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        AppGlobalHelpers.Z(parcel, header);
                     } else {
                        field4 = AppGlobalHelpers.q(parcel, header);
                     }
                  } else {
                     clients = AppGlobalHelpers.u(parcel, header, ClientIdentity.CREATOR);
                  }
               } else {
                  field2 = AppGlobalHelpers.q(parcel, header);
               }
            } else {
               transitions = AppGlobalHelpers.u(parcel, header, ActivityTransition.CREATOR);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Arguments follow id order 1 to 4, so a request read from a parcel without id 1 is built
         // with a null transitions list.
         return new ActivityTransitionRequest(transitions, field2, clients, field4);
      }
      case 12: {
         int end = AppGlobalHelpers.b0(parcel);
         ArrayList events = null;
         Bundle extras = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  extras = AppGlobalHelpers.m(parcel, header);
               }
            } else {
               // Id 1 is a list of events read through ActivityTransitionEvent.CREATOR, and id 2
               // is a Bundle. Both stay null when absent.
               events = AppGlobalHelpers.u(parcel, header, ActivityTransitionEvent.CREATOR);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // The Bundle from id 2 is passed before the event list from id 1, the reverse of id
         // order.
         return new ActivityTransitionResult(extras, events);
      }
      case 13: {
         int end = AppGlobalHelpers.b0(parcel);
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Like kind 8, DetectedActivity is built with no arguments and its two fields are set
         // directly. Id 1 goes into a and id 2 into b, with no check on either value.
         DetectedActivity activity = new DetectedActivity();
         activity.a = field1;
         activity.b = field2;
         return activity;
      }
      case 14: {
         int end = AppGlobalHelpers.b0(parcel);
         // Defaults here are not zero: a parcel with no fields yields zzs(true, 50, 0.0f,
         // Long.MAX_VALUE, Integer.MAX_VALUE). Omitting an id is therefore not the same as writing
         // zero for it.
         boolean field1 = true;
         long field2 = 50L;
         float field3 = 0.0F;
         long field4 = 9223372036854775807L;
         int field5 = Integer.MAX_VALUE;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        if(fieldId != 5) {
                           AppGlobalHelpers.Z(parcel, header);
                        } else {
                           field5 = AppGlobalHelpers.T(parcel, header);
                        }
                     } else {
                        field4 = AppGlobalHelpers.V(parcel, header);
                     }
                  } else {
                     // Id 3 is a float, while ids 2 and 4 around it are longs.
                     field3 = AppGlobalHelpers.R(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.V(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.P(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new zzs(field1, field2, field3, field4, field5);
      }
      case 15: {
         int end = AppGlobalHelpers.b0(parcel);
         boolean field2 = false;
         boolean field3 = false;
         boolean field5 = false;
         int field7 = 0;
         boolean field8 = false;
         boolean field9 = false;
         boolean field10 = false;
         float field6 = 0.0F;
         String field4 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // No case handles id 1, so an id of 1 goes to default along with any unknown id. Ids 2
            // to 10 cover booleans, a string at 4, a float at 6 and an int at 7.
            switch((char)header) {
            case 2:
               field2 = AppGlobalHelpers.P(parcel, header);
               break;
            case 3:
               field3 = AppGlobalHelpers.P(parcel, header);
               break;
            case 4:
               field4 = AppGlobalHelpers.q(parcel, header);
               break;
            case 5:
               field5 = AppGlobalHelpers.P(parcel, header);
               break;
            case 6:
               field6 = AppGlobalHelpers.R(parcel, header);
               break;
            case 7:
               field7 = AppGlobalHelpers.T(parcel, header);
               break;
            case 8:
               field8 = AppGlobalHelpers.P(parcel, header);
               break;
            case 9:
               field9 = AppGlobalHelpers.P(parcel, header);
               break;
            case 10:
               field10 = AppGlobalHelpers.P(parcel, header);
               break;
            default:
               AppGlobalHelpers.Z(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Arguments follow id order 2 through 10, with every default being false, zero or null.
         return new zzl(field2, field3, field4, field5, field6, field7, field8, field9, field10);
      }
      case 16: {
         int end = AppGlobalHelpers.b0(parcel);
         String field2 = null;
         String field3 = null;
         String field4 = null;
         int field1 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        AppGlobalHelpers.Z(parcel, header);
                     } else {
                        field4 = AppGlobalHelpers.q(parcel, header);
                     }
                  } else {
                     field3 = AppGlobalHelpers.q(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.q(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // The int from id 1 comes first, then the three strings from ids 2, 3 and 4, which are
         // all null by default.
         return new PlaceReport(field1, field2, field3, field4);
      }
      case 17: {
         int end = AppGlobalHelpers.b0(parcel);
         Bundle bundle = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only id 2 is read, and any other id, id 1 included, goes to the fallback.
            // RemoteMessage receives a null Bundle if id 2 never appears.
            if((char)header != 2) {
               AppGlobalHelpers.Z(parcel, header);
            } else {
               bundle = AppGlobalHelpers.m(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new RemoteMessage(bundle);
      }
      case 18: {
         int end = AppGlobalHelpers.b0(parcel);
         String field1 = null;
         String field2 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  field2 = AppGlobalHelpers.q(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.q(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Two strings from ids 1 and 2, both null when absent, passed in id order.
         return new zzc(field1, field2);
      }
      case 19: {
         int end = AppGlobalHelpers.b0(parcel);
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only id 2 is kept, defaulting to 0, and zzee is built from that single int.
            if((char)header != 2) {
               AppGlobalHelpers.Z(parcel, header);
            } else {
               field2 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new zzee(field2);
      }
      case 20: {
         int end = AppGlobalHelpers.b0(parcel);
         String field2 = null;
         String field3 = null;
         zze cause = null;
         IBinder binder = null;
         int field1 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        if(fieldId != 5) {
                           AppGlobalHelpers.Z(parcel, header);
                        } else {
                           // Id 5 is the only IBinder read anywhere in this creator. It stays null
                           // when absent.
                           binder = AppGlobalHelpers.S(parcel, header);
                        }
                     } else {
                        // Id 4 is itself a zze read through zze.CREATOR, so one zze can carry
                        // another nested inside it. It stays null when absent.
                        cause = (zze)AppGlobalHelpers.p(parcel, header, zze.CREATOR);
                     }
                  } else {
                     field3 = AppGlobalHelpers.q(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.q(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Arguments follow id order 1 to 5: the int, two strings, the nested zze, then the
         // binder.
         return new zze(field1, field2, field3, cause, binder);
      }
      case 21: {
         int end = AppGlobalHelpers.b0(parcel);
         String field3 = null;
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     AppGlobalHelpers.Z(parcel, header);
                  } else {
                     field3 = AppGlobalHelpers.q(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Two ints from ids 1 and 2 and a string from id 3, passed in id order.
         return new zzez(field1, field2, field3);
      }
      case 22: {
         int end = AppGlobalHelpers.b0(parcel);
         int field2 = 0;
         int field4 = 0;
         boolean field5 = false;
         String field1 = null;
         zzm request = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        if(fieldId != 5) {
                           AppGlobalHelpers.Z(parcel, header);
                        } else {
                           field5 = AppGlobalHelpers.P(parcel, header);
                        }
                     } else {
                        field4 = AppGlobalHelpers.T(parcel, header);
                     }
                  } else {
                     // Id 3 nests a zzm read through zzm.CREATOR, the same type that kind 26
                     // builds.
                     request = (zzm)AppGlobalHelpers.p(parcel, header, zzm.CREATOR);
                  }
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.q(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // The string from id 1 leads, followed by the int from id 2, the nested zzm, the int from
         // id 4 and the boolean from id 5.
         return new zzfp(field1, field2, request, field4, field5);
      }
      case 23: {
         int end = AppGlobalHelpers.b0(parcel);
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  AppGlobalHelpers.Z(parcel, header);
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Two ints from ids 1 and 2, both defaulting to 0, passed in order.
         return new zzfr(field1, field2);
      }
      case 24: {
         int end = AppGlobalHelpers.b0(parcel);
         String field15 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Id 15 is the only field read, and every other id, 1 to 14 included, goes to the
            // fallback. zzft gets null when id 15 is missing.
            if((char)header != 15) {
               AppGlobalHelpers.Z(parcel, header);
            } else {
               field15 = AppGlobalHelpers.q(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new zzft(field15);
      }
      case 25: {
         int end = AppGlobalHelpers.b0(parcel);
         boolean field2 = false;
         boolean field3 = false;
         boolean field4 = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            // Ids start at 2 here, so id 1 is treated like any unknown id. The three booleans
            // default to false.
            if(fieldId != 2) {
               if(fieldId != 3) {
                  if(fieldId != 4) {
                     AppGlobalHelpers.Z(parcel, header);
                  } else {
                     field4 = AppGlobalHelpers.P(parcel, header);
                  }
               } else {
                  field3 = AppGlobalHelpers.P(parcel, header);
               }
            } else {
               field2 = AppGlobalHelpers.P(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new zzfw(field2, field3, field4);
      }
      case 26: {
         // Twenty-eight fields, one per id 1 to 28, each with a zero, false or null default. The
         // constructor takes them in id order, with the Location from id 11 in the eleventh
         // position.
         int end = AppGlobalHelpers.b0(parcel);
         int field1 = 0;
         long field2 = 0L;
         Bundle field3 = null;
         int field4 = 0;
         ArrayList field5 = null;
         boolean field6 = false;
         int field7 = 0;
         boolean field8 = false;
         String field9 = null;
         zzft field10 = null;
         Location location = null;
         String field12 = null;
         Bundle field13 = null;
         Bundle field14 = null;
         ArrayList field15 = null;
         String field16 = null;
         String field17 = null;
         boolean field18 = false;
         zzc field19 = null;
         int field20 = 0;
         String field21 = null;
         ArrayList field22 = null;
         int field23 = 0;
         String field24 = null;
         int field25 = 0;
         long field26 = 0L;
         long field27 = 0L;
         int field28 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = AppGlobalHelpers.T(parcel, header);
               break;
            case 2:
               field2 = AppGlobalHelpers.V(parcel, header);
               break;
            case 3:
               field3 = AppGlobalHelpers.m(parcel, header);
               break;
            case 4:
               field4 = AppGlobalHelpers.T(parcel, header);
               break;
            case 5:
               // Ids 5, 15 and 22 are ArrayLists read without a creator argument. Ids 3, 13 and 14
               // are Bundles.
               field5 = AppGlobalHelpers.s(parcel, header);
               break;
            case 6:
               field6 = AppGlobalHelpers.P(parcel, header);
               break;
            case 7:
               field7 = AppGlobalHelpers.T(parcel, header);
               break;
            case 8:
               field8 = AppGlobalHelpers.P(parcel, header);
               break;
            case 9:
               field9 = AppGlobalHelpers.q(parcel, header);
               break;
            case 10:
               // Ids 10, 11 and 19 are nested objects read through zzft.CREATOR, Location.CREATOR
               // and zzc.CREATOR, and each is cast to that type.
               field10 = (zzft)AppGlobalHelpers.p(parcel, header, zzft.CREATOR);
               break;
            case 11:
               location = (Location)AppGlobalHelpers.p(parcel, header, Location.CREATOR);
               break;
            case 12:
               field12 = AppGlobalHelpers.q(parcel, header);
               break;
            case 13:
               field13 = AppGlobalHelpers.m(parcel, header);
               break;
            case 14:
               field14 = AppGlobalHelpers.m(parcel, header);
               break;
            case 15:
               field15 = AppGlobalHelpers.s(parcel, header);
               break;
            case 16:
               field16 = AppGlobalHelpers.q(parcel, header);
               break;
            case 17:
               field17 = AppGlobalHelpers.q(parcel, header);
               break;
            case 18:
               field18 = AppGlobalHelpers.P(parcel, header);
               break;
            case 19:
               field19 = (zzc)AppGlobalHelpers.p(parcel, header, zzc.CREATOR);
               break;
            case 20:
               field20 = AppGlobalHelpers.T(parcel, header);
               break;
            case 21:
               field21 = AppGlobalHelpers.q(parcel, header);
               break;
            case 22:
               field22 = AppGlobalHelpers.s(parcel, header);
               break;
            case 23:
               field23 = AppGlobalHelpers.T(parcel, header);
               break;
            case 24:
               field24 = AppGlobalHelpers.q(parcel, header);
               break;
            case 25:
               field25 = AppGlobalHelpers.T(parcel, header);
               break;
            case 26:
               field26 = AppGlobalHelpers.V(parcel, header);
               break;
            case 27:
               field27 = AppGlobalHelpers.V(parcel, header);
               break;
            case 28:
               field28 = AppGlobalHelpers.T(parcel, header);
               break;
            default:
               AppGlobalHelpers.Z(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         return new zzm(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, location, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28);
      }
      case 27: {
         int end = AppGlobalHelpers.b0(parcel);
         int field3 = 0;
         int field4 = 0;
         boolean field5 = false;
         int field6 = 0;
         int field7 = 0;
         boolean field9 = false;
         boolean field10 = false;
         boolean field11 = false;
         boolean field12 = false;
         boolean field13 = false;
         boolean field14 = false;
         boolean field15 = false;
         boolean field16 = false;
         boolean field17 = false;
         String field2 = null;
         // Id 8 is the only array read in this creator. It comes through zzr.CREATOR, so a zzr can
         // hold an array of further zzr objects.
         zzr[] nested = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // There is no case for id 1, so it is handled like an unknown id. Id 2 is the string
            // and ids 3 to 17 are ints, booleans and the nested array.
            switch((char)header) {
            case 2:
               field2 = AppGlobalHelpers.q(parcel, header);
               break;
            case 3:
               field3 = AppGlobalHelpers.T(parcel, header);
               break;
            case 4:
               field4 = AppGlobalHelpers.T(parcel, header);
               break;
            case 5:
               field5 = AppGlobalHelpers.P(parcel, header);
               break;
            case 6:
               field6 = AppGlobalHelpers.T(parcel, header);
               break;
            case 7:
               field7 = AppGlobalHelpers.T(parcel, header);
               break;
            case 8:
               nested = (zzr[])AppGlobalHelpers.t(parcel, header, zzr.CREATOR);
               break;
            case 9:
               field9 = AppGlobalHelpers.P(parcel, header);
               break;
            case 10:
               field10 = AppGlobalHelpers.P(parcel, header);
               break;
            case 11:
               field11 = AppGlobalHelpers.P(parcel, header);
               break;
            case 12:
               field12 = AppGlobalHelpers.P(parcel, header);
               break;
            case 13:
               field13 = AppGlobalHelpers.P(parcel, header);
               break;
            case 14:
               field14 = AppGlobalHelpers.P(parcel, header);
               break;
            case 15:
               field15 = AppGlobalHelpers.P(parcel, header);
               break;
            case 16:
               field16 = AppGlobalHelpers.P(parcel, header);
               break;
            case 17:
               field17 = AppGlobalHelpers.P(parcel, header);
               break;
            default:
               AppGlobalHelpers.Z(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Arguments follow id order 2 through 17, with the nested array from id 8 in seventh
         // place.
         return new zzr(field2, field3, field4, field5, field6, field7, nested, field9, field10, field11, field12, field13, field14, field15, field16, field17);
      }
      case 28: {
         int end = AppGlobalHelpers.b0(parcel);
         long field4 = 0L;
         String field3 = null;
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        AppGlobalHelpers.Z(parcel, header);
                     } else {
                        field4 = AppGlobalHelpers.V(parcel, header);
                     }
                  } else {
                     field3 = AppGlobalHelpers.q(parcel, header);
                  }
               } else {
                  field2 = AppGlobalHelpers.T(parcel, header);
               }
            } else {
               field1 = AppGlobalHelpers.T(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // The long from id 4 is passed before the string from id 3. For example, ids 1=1, 2=2,
         // 3=s, 4=9 give zzt(1, 2, 9, s).
         return new zzt(field1, field2, field4, field3);
      }
      // Covers every kind outside 0 to 28, matching the default in newArray, so both methods agree
      // on zzv for such kinds.
      default: {
         int end = AppGlobalHelpers.b0(parcel);
         String field1 = null;
         zze error = null;
         Bundle bundle = null;
         String field5 = null;
         String field6 = null;
         String field7 = null;
         String field8 = null;
         long field2 = 0L;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = AppGlobalHelpers.q(parcel, header);
               break;
            case 2:
               field2 = AppGlobalHelpers.V(parcel, header);
               break;
            case 3:
               // Id 3 nests a zze, the same type that kind 20 builds, read through zze.CREATOR.
               // Ids 1, 5, 6, 7 and 8 are strings and id 2 is a long.
               error = (zze)AppGlobalHelpers.p(parcel, header, zze.CREATOR);
               break;
            case 4:
               bundle = AppGlobalHelpers.m(parcel, header);
               break;
            case 5:
               field5 = AppGlobalHelpers.q(parcel, header);
               break;
            case 6:
               field6 = AppGlobalHelpers.q(parcel, header);
               break;
            case 7:
               field7 = AppGlobalHelpers.q(parcel, header);
               break;
            case 8:
               field8 = AppGlobalHelpers.q(parcel, header);
               break;
            default:
               AppGlobalHelpers.Z(parcel, header);
            }
         }

         AppGlobalHelpers.v(parcel, end);
         // Arguments follow id order 1 to 8, with the nested zze third and the Bundle fourth.
         return new zzv(field1, field2, error, bundle, field5, field6, field7, field8);
      }
      }
   }

   /**
    * Returns an array of length i typed to match what createFromParcel builds for the same kind,
    * so its results can be stored in it. A negative i makes the array creation throw
    * NegativeArraySizeException.
    */
   @Override
   public final Object[] newArray(int i) {
      // A new kind must be added to both switches with the same type, or the arrays would not
      // match the objects read. For example, kind 8 returns ActivityRecognitionResult[i] here and
      // builds ActivityRecognitionResult in createFromParcel.
      switch(this.kind) {
      case 0:
         return new LocationSettingsResult[i];
      case 1:
         return new LocationSettingsStates[i];
      case 2:
         return new zzbo[i];
      case 3:
         return new zzbq[i];
      case 4:
         return new SleepClassifyEvent[i];
      case 5:
         return new SleepSegmentEvent[i];
      case 6:
         return new SleepSegmentRequest[i];
      case 7:
         return new zzbx[i];
      case 8:
         return new ActivityRecognitionResult[i];
      case 9:
         return new ActivityTransition[i];
      case 10:
         return new ActivityTransitionEvent[i];
      case 11:
         return new ActivityTransitionRequest[i];
      case 12:
         return new ActivityTransitionResult[i];
      case 13:
         return new DetectedActivity[i];
      case 14:
         return new zzs[i];
      case 15:
         return new zzl[i];
      case 16:
         return new PlaceReport[i];
      case 17:
         return new RemoteMessage[i];
      case 18:
         return new zzc[i];
      case 19:
         return new zzee[i];
      case 20:
         return new zze[i];
      case 21:
         return new zzez[i];
      case 22:
         return new zzfp[i];
      case 23:
         return new zzfr[i];
      case 24:
         return new zzft[i];
      case 25:
         return new zzfw[i];
      case 26:
         return new zzm[i];
      case 27:
         return new zzr[i];
      case 28:
         return new zzt[i];
      default:
         // Same fallback as createFromParcel: kinds outside 0 to 28 get zzv arrays.
         return new zzv[i];
      }
   }
}
