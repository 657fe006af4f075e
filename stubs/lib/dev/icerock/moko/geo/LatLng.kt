// Stand-in for moko-geo's LatLng (see README: moko-geo needs Google Play services here).
package dev.icerock.moko.geo

data class LatLng(val latitude: Double, val longitude: Double)
