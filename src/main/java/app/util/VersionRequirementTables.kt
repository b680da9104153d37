/*
 * Turns a protobuf version requirement table into a RequirementTable, returning the shared EMPTY
 * instance when the table has no requirements.
 */
package app.util

import app.metadata.RequirementTable
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

object VersionRequirementTables
{
    fun fromTable(table: ProtoBuf.VersionRequirementTable): RequirementTable
    {
        if (table.requirementCount == 0)
        {
            return RequirementTable.EMPTY
        }

        return RequirementTable(table.requirementList)
    }
}
