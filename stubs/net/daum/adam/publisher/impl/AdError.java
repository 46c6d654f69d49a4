// Stand-in for the Daum ad SDK's AdError (the ad service is not rebuilt): the kind of a failed load.
package net.daum.adam.publisher.impl;

public class AdError {
}
