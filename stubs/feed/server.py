#!/usr/bin/env python3
"""Stand-in for the news site's JSON feed (http://www.newsfeed.example/), which cannot be had here.

It answers the two calls the app makes, computed from the posts in posts.json beside it:
  ?json=get_posts&count=N                   the newest N posts of all
  ?json=get_category_posts&slug=S&count=N   the newest N posts of category S, and the category
and serves the PNG files in images/. Anything else gets 404.
Run: python3 stubs/feed/server.py [port]   (port 80 by default; the app's URLs name no port)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")
with open(os.path.join(HERE, "posts.json"), encoding="utf-8") as f:
    POSTS = sorted(json.load(f), key=lambda post: post["date"], reverse=True)


def answer(query):
    """The JSON answer to a feed query, or None when the query is no feed call."""
    call = query.get("json", [""])[0]
    count = int(query.get("count", ["10"])[0])
    if call == "get_posts":
        return {"status": "ok", "posts": POSTS[:count]}
    if call != "get_category_posts":
        return None
    slug = query.get("slug", [""])[0]
    titles = [c["title"] for p in POSTS for c in p["categories"] if c["slug"] == slug]
    if not titles:
        return {"status": "error", "error": "Not found."}
    posts = [p for p in POSTS if any(c["slug"] == slug for c in p["categories"])]
    return {"status": "ok", "posts": posts[:count],
            "category": {"slug": slug, "title": titles[0], "post_count": len(posts)}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        body, kind = None, "application/json"
        name = url.path[len("/images/"):]
        if url.path.startswith("/images/") and name in os.listdir(IMAGES):
            with open(os.path.join(IMAGES, name), "rb") as f:
                body, kind = f.read(), "image/png"
        elif url.path == "/":
            try:
                data = answer(parse_qs(url.query))
            except ValueError:
                data = None
            if data is not None:
                body = json.dumps(data).encode("utf-8")
        if body is None:
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
