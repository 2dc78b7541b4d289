package com.brirorex.vulcan.model.response;

/**
 * Response of a VoatAlphaApi request that no screen makes yet.
 */
public class CommentResponse {
}
