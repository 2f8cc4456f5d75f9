/*
 * Declares an empty class in app.ad with no members or behavior.
 */
package app.ad

class EmptyStub
