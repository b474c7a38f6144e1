/*
 * Declares AdnDataConverter, a memberless class that BidTokenRepositoryImpl receives as its data
 * converter.
 */
package adn.analytics

class AdnDataConverter
