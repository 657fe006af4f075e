/*
 * Declares an empty class with no members, state or behavior.
 */
package kz.renneza.app

class `AssignmentLocation$$ExternalSyntheticBackport0` {
}
