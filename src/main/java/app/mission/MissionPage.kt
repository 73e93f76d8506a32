/*
 * Holds the check-in sign data and mission data shown together.
 */
package app.mission

import app.model.Mission
import app.model.WelfareSign

data class MissionPage(val checkIn: WelfareSign, val mission: Mission)
